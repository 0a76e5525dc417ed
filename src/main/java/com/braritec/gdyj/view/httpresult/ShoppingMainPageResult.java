/*
 * Holds the shop home page reply: a code, then a data block with the banner list, three product
 * lists and a single hot advert. The three product lists use subclasses of one product type, so
 * one adapter can bind items from any of them as NewFindBean. Banners and the advert keep their
 * link type and target as Strings, so a reader compares type against text values such as "1", not
 * ints.
 */
package com.braritec.gdyj.view.httpresult;

import java.util.List;

/**
 * Api/Index/getIndexGoods's shop page: the banner, the new finds, the home-life goods, the hot
 * goods and the hot advert. A banner or advert links by type: 0 none, 1 web page, 2 room,
 * 3 rent request, 4 product; p_data is the url or id.
 */
public class ShoppingMainPageResult {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BannerBean> banner;
        private List<NewFindBean> new_find;
        private List<HouseLifeBean> house_life;
        private List<HotGoodsBean> hot_goods;
        private AdvHotBean adv_hot;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<NewFindBean> getNew_find() {
            return new_find;
        }

        public List<HouseLifeBean> getHouse_life() {
            return house_life;
        }

        public List<HotGoodsBean> getHot_goods() {
            return hot_goods;
        }

        public AdvHotBean getAdv_hot() {
            return adv_hot;
        }

        /**
         * The same link fields as AdvHotBean, plus an id for each banner.
         */
        public static class BannerBean {
            private String image;
            private String id;
            private String p_data;
            private String type;

            public String getImage() {
                return image;
            }

            public String getId() {
                return id;
            }

            public String getP_data() {
                return p_data;
            }

            public String getType() {
                return type;
            }
        }

        /** A product as the shop page lists it. */
        public static class NewFindBean {
            /**
             * name, image and price are all text. price is not a number until it is parsed.
             */
            private String name;
            private String image;
            private String price;

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public String getPrice() {
                return price;
            }
        }

        /**
         * Adds nothing. It gives this list its own element type while sharing name, image and
         * price.
         */
        public static class HouseLifeBean extends NewFindBean {
        }

        /**
         * Same as HouseLifeBean: a distinct type for the hot goods list with no fields of its own.
         */
        public static class HotGoodsBean extends NewFindBean {
        }

        /**
         * A single object rather than a list, so the reply holds one hot advert.
         */
        public static class AdvHotBean {
            private String image;
            private String p_data;
            private String type;

            public String getImage() {
                return image;
            }

            public String getP_data() {
                return p_data;
            }

            public String getType() {
                return type;
            }
        }
    }
}
