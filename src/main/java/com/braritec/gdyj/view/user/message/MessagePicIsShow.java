package com.braritec.gdyj.view.user.message;

/**
 * Whether the picture viewer is open, so that back closes it first.
 */
public class MessagePicIsShow {
    private boolean isB;

    public MessagePicIsShow(boolean isB) {
        this.isB = isB;
    }

    public boolean isB() {
        return isB;
    }
}
