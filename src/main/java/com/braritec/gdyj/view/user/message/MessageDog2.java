package com.braritec.gdyj.view.user.message;

/**
 * Shows the dog animation dialog on the topic page, with its type and num.
 */
public class MessageDog2 {
    private String type;
    private String num;

    public MessageDog2(String type, String num) {
        this.type = type;
        this.num = num;
    }

    public String getType() {
        return type;
    }

    public String getNum() {
        return num;
    }
}
