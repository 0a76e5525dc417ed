/*
 * Holds one page of a person's posts: a code, then data with the results, the page number and a
 * total. Unlike MateAllResult, posts keep focus and good_mark as ints, vip_mark as a boolean, and
 * labels and images as lists. Several fields have setters, so a screen can change an item in
 * place, such as its follow or like state or its counts, and redraw it without reloading the page.
 */
package com.braritec.gdyj.view.httpresult;

import java.util.List;

/**
 * Api/Social/getUserNews: one page of a person's posts.
 */
public class TopicRoommateBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ResultBean> result;
        private int page;
        /**
         * total is text, like the paging value in MateAllResult.
         */
        private String total;

        public List<ResultBean> getResult() {
            return result;
        }

        public int getPage() {
            return page;
        }

        public String getTotal() {
            return total;
        }

        /**
         * Setters exist for the avatar, name, labels, flags and counts. id, uid, content, time and
         * images have none and stay as the server sent them.
         */
        public static class ResultBean {
            private String id;
            private String uid;
            private String header_img;
            private String nickname;
            private List<String> labels;
            /** 0 one's own post, 1 its author not followed, 2 followed. */
            private int focus;
            /**
             * Arrives as a boolean, not as a number or text.
             */
            private boolean vip_mark;
            /** 1 when the signed-in user likes it. */
            private int good_mark;
            /**
             * good, marks and share are text; a screen can write new values back with their
             * setters.
             */
            private String good;
            private String marks;
            private String share;
            private String content;
            /** Seconds. */
            private String time;
            /**
             * Already a list, not one comma-joined string as in MateAllResult.
             */
            private List<String> images;

            public String getId() {
                return id;
            }

            public String getUid() {
                return uid;
            }

            public String getHeader_img() {
                return header_img;
            }

            public void setHeader_img(String header_img) {
                this.header_img = header_img;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public List<String> getLabels() {
                return labels;
            }

            public void setLabels(List<String> labels) {
                this.labels = labels;
            }

            public int getFocus() {
                return focus;
            }

            /**
             * Uses the codes in the comment on focus: for example, after a follow, setFocus(2)
             * moves an item from 1 to 2.
             */
            public void setFocus(int focus) {
                this.focus = focus;
            }

            public boolean isVip_mark() {
                return vip_mark;
            }

            public void setVip_mark(boolean vip_mark) {
                this.vip_mark = vip_mark;
            }

            public int getGood_mark() {
                return good_mark;
            }

            /**
             * Paired with setGood, so an item's like mark and its shown value can both change
             * without another request.
             */
            public void setGood_mark(int good_mark) {
                this.good_mark = good_mark;
            }

            public String getGood() {
                return good;
            }

            public void setGood(String good) {
                this.good = good;
            }

            public String getMarks() {
                return marks;
            }

            public void setMarks(String marks) {
                this.marks = marks;
            }

            public String getShare() {
                return share;
            }

            public void setShare(String share) {
                this.share = share;
            }

            public String getContent() {
                return content;
            }

            public String getTime() {
                return time;
            }

            public List<String> getImages() {
                return images;
            }
        }
    }
}
