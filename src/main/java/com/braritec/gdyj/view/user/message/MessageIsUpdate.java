package com.braritec.gdyj.view.user.message;

/**
 * Whether a new version is out; the start screen's red dot follows it.
 */
public class MessageIsUpdate {
    private boolean isUpdate;

    public MessageIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public boolean isUpdate() {
        return isUpdate;
    }
}
