package com.braritec.gdyj.view.user.message;

/**
 * The number of unread messages; the start screen's red dot follows it.
 */
public class MessageUnreadNum {
    private int unReadNum;

    public MessageUnreadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public int getUnReadNum() {
        return unReadNum;
    }
}
