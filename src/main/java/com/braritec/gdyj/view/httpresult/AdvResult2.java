/*
 * Holds the adverts reply as one list. isPop is the only field the app can change; the others are
 * read-only.
 */
package com.braritec.gdyj.view.httpresult;

import java.util.List;

/**
 * Api/Index/getActivityAdvs's adverts: each has its position (pos_id), picture and link data;
 * isPop marks one already shown.
 */
public class AdvResult2 {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String pos_id;
        private String image;
        private String p_data;
        private String name;
        /**
         * Defaults to false for each item, and only setPop changes it here.
         */
        private boolean isPop;

        public String getPos_id() {
            return pos_id;
        }

        public String getImage() {
            return image;
        }

        public String getP_data() {
            return p_data;
        }

        public String getName() {
            return name;
        }

        public boolean isPop() {
            return isPop;
        }

        public void setPop(boolean pop) {
            isPop = pop;
        }
    }
}
