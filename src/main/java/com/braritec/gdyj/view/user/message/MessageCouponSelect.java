package com.braritec.gdyj.view.user.message;

/**
 * A coupon tapped on CouponActivity: select true applies the coupon id worth price, false drops
 * it.
 */
public class MessageCouponSelect {
    private boolean select;
    private String id;
    private String price;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
