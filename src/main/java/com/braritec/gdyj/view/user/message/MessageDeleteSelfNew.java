package com.braritec.gdyj.view.user.message;

/**
 * Delete one's own post id, asked from the list of this type ("3" a person's page).
 */
public class MessageDeleteSelfNew {
    private String type;
    private String id;

    public MessageDeleteSelfNew(String type, String id) {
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
