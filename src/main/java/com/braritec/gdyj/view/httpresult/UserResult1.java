/*
 * Holds a profile reply: a code and one data block with identity, counts, labels, and two int
 * flags for chat and follow. No field has a setter, so a screen that follows or unfollows must
 * keep its own copy of that state rather than edit this object.
 */
package com.braritec.gdyj.view.httpresult;

import java.util.List;

/**
 * Api/Social/getUserInfo: a person's profile as their page shows it.
 */
public class UserResult1 {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String nickname;
        private String header_img;
        private String sex;
        private boolean vip_mark;
        /**
         * focus_num and fans_num arrive as ints, unlike the text counts in the post replies.
         */
        private int focus_num;
        private int fans_num;
        private List<String> labels;
        /** 0: the person takes no chats. */
        private int talk_mark;
        /** 0 one's own page, 1 not followed, 2 followed. */
        private int focus_mark;
        /**
         * A separate value from id; nothing in this class links the two.
         */
        private String talk_id;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeader_img() {
            return header_img;
        }

        public String getSex() {
            return sex;
        }

        public boolean isVip_mark() {
            return vip_mark;
        }

        public int getFocus_num() {
            return focus_num;
        }

        public int getFans_num() {
            return fans_num;
        }

        public List<String> getLabels() {
            return labels;
        }

        public int getTalk_mark() {
            return talk_mark;
        }

        public int getFocus_mark() {
            return focus_mark;
        }

        public String getTalk_id() {
            return talk_id;
        }
    }
}
