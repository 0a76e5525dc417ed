package com.braritec.gdyj.view.user.message;

/**
 * 框填 (fill in) on a post of the topic feed: type, the post (newid) and pid.
 */
public class MessageKuangTian_focus2 {
    private String type;
    private String newid;
    private String pid;

    public MessageKuangTian_focus2(String type, String newid, String pid) {
        this.type = type;
        this.newid = newid;
        this.pid = pid;
    }

    public String getType() {
        return type;
    }

    public String getNewid() {
        return newid;
    }

    public String getPid() {
        return pid;
    }
}
