/*
 * Holds one page of a topic's posts: a reply code, then a data block with the page number, the
 * paging value and the list of posts. Every post field is stored as a String, counts and flags
 * included, and none has a setter. Any numeric or boolean use therefore needs parsing by the
 * reader. This differs from TopicRoommateBean, whose posts keep several of these fields as ints,
 * booleans or lists.
 */
package com.braritec.gdyj.view.httpresult;

import java.util.List;

/**
 * Reply of Api/Social/getTopicsNewLists: one page of a topic's posts.
 */
public class MateAllResult {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int page;
        /** Sent back as endid for the next pages. */
        private String total;
        private List<ResultBean> result;

        public int getPage() {
            return page;
        }

        public String getTotal() {
            return total;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        /**
         * One post as received; the object is read-only once filled.
         */
        public static class ResultBean {
            private String id;
            private String uid;
            private String header_img;
            private String nickname;
            /** Seconds. */
            private String time;
            /**
             * This is a String here, so compare it as text. It is not the int focus code that
             * TopicRoommateBean.ResultBean uses.
             */
            private String focus;
            private String during;
            /** Picture paths, comma-separated. */
            private String images;
            private String video;
            private String video_cut;
            private String content;
            private String topics;
            private String city;
            /**
             * good, marks and bad are kept as text, so any numeric use needs parsing first.
             */
            private String good;
            private String marks;
            private String bad;

            public String getId() {
                return id;
            }

            public String getUid() {
                return uid;
            }

            public String getHeader_img() {
                return header_img;
            }

            public String getNickname() {
                return nickname;
            }

            public String getTime() {
                return time;
            }

            public String getFocus() {
                return focus;
            }

            public String getDuring() {
                return during;
            }

            public String getImages() {
                return images;
            }

            public String getVideo() {
                return video;
            }

            public String getVideo_cut() {
                return video_cut;
            }

            public String getContent() {
                return content;
            }

            public String getTopics() {
                return topics;
            }

            public String getCity() {
                return city;
            }

            public String getGood() {
                return good;
            }

            public String getMarks() {
                return marks;
            }

            public String getBad() {
                return bad;
            }
        }
    }
}
