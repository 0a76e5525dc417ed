package com.braritec.gdyj.view.user.message;

/**
 * 打炼 on a post of the topic feed: type, the post (newid) and pid.
 */
public class MessageDaLian_focus2 {
    private String type;
    private String newid;
    private String pid;

    public MessageDaLian_focus2(String type, String newid, String pid) {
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
