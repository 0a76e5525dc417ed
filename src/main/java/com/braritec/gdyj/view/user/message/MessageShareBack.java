package com.braritec.gdyj.view.user.message;

/**
 * The post id was shared from the list of this type ("3" a person's page).
 */
public class MessageShareBack {
    private String type;
    private String id;

    public MessageShareBack(String type, String id) {
        this.type = type;
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
