package com.braritec.gdyj.view.user.message;

/**
 * The signed-in user now follows (type 1) or no longer follows (type 0) uid.
 */
public class MessageFoucsNotify {
    private String uid;
    private int type;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setType(int type) {
        this.type = type;
    }
}
