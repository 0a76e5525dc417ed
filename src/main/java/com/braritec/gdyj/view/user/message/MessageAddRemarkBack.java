package com.braritec.gdyj.view.user.message;

/**
 * A comment was added to the post at position of the list of this type ("3" a person's page).
 */
public class MessageAddRemarkBack {
    private String type;
    private int position;

    public MessageAddRemarkBack(String type, int position) {
        this.type = type;
        this.position = position;
    }

    public String getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }
}
