package com.braritec.gdyj.view.user.message;

/**
 * A follow button's tap: type "1" follows aid, "2" unfollows; kind tells the list it came from.
 */
public class MessageFocusOpenOrClose {
    private String kind;
    private String aid;
    private String type;

    public MessageFocusOpenOrClose(String kind, String aid, String type) {
        this.kind = kind;
        this.aid = aid;
        this.type = type;
    }

    public String getKind() {
        return kind;
    }

    public String getAid() {
        return aid;
    }

    public String getType() {
        return type;
    }
}
