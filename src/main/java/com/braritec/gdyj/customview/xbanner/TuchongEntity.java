/*
 * Plain data holder nested two levels deep; only EntryBean carries fields, read and written
 * through getters and setters.
 */
package com.braritec.gdyj.customview.xbanner;

/**
 * A banner page's entry: its picture (or a video's cover), its link (type, attach_data) and
 * whether it is recommended.
 */
public class TuchongEntity {

    public static class FeedListBean {

        public static class EntryBean {
            private String imageUrl;
            /**
             * id has a setter but no getter here, so nothing in this class reads it back.
             */
            private String id;
            private String attach_data;
            private String type;
            /**
             * is_recommend, video_url and video_cover have getters but no setter in this class, so
             * they stay false or null unless set by other means.
             */
            private boolean is_recommend;
            private String video_url;
            private String video_cover;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAttach_data() {
                return attach_data;
            }

            public void setAttach_data(String attach_data) {
                this.attach_data = attach_data;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * The getter keeps the field name behind the usual "is" prefix.
             */
            public boolean isIs_recommend() {
                return is_recommend;
            }

            public String getVideo_url() {
                return video_url;
            }

            public String getVideo_cover() {
                return video_cover;
            }
        }
    }
}
