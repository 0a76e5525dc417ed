/*
 * Holds the coupon reply in three levels: data, then coupon, then two lists. Both lists use the
 * same item type, so usable and unusable coupons can share one row layout. Each item carries
 * read-only server strings plus two flags that the screen sets.
 */
package com.braritec.gdyj.view.httpresult;

import java.util.List;

/**
 * The user's coupons for an order: data.coupon.valid (usable now) and data.coupon.unvalid (no
 * longer usable). select and valid are the screen's own marks, not sent by the server.
 */
public class ShopCouponResult2 {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private CouponBean coupon;

        public CouponBean getCoupon() {
            return coupon;
        }

        public static class CouponBean {
            private List<CouponBean2> valid;
            private List<CouponBean2> unvalid;

            public List<CouponBean2> getValid() {
                return valid;
            }

            public List<CouponBean2> getUnvalid() {
                return unvalid;
            }

            /**
             * Both lists share this item type. Which list an item came from is not recorded unless
             * the screen copies it into valid with setValid.
             */
            public static class CouponBean2 {
                private String id;
                private String name;
                /**
                 * cost and end_time are kept as the text received, with no parsing here.
                 */
                private String cost;
                private String end_time;
                /**
                 * Both flags start false on each new item and change only through their setters.
                 */
                private boolean select;
                private boolean valid;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getCost() {
                    return cost;
                }

                public String getEnd_time() {
                    return end_time;
                }

                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }

                public boolean isValid() {
                    return valid;
                }

                public void setValid(boolean valid) {
                    this.valid = valid;
                }
            }
        }
    }
}
