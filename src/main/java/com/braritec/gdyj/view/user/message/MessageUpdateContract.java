package com.braritec.gdyj.view.user.message;

/**
 * UpdateContractDialog's answer: update the contract now or not.
 */
public class MessageUpdateContract {
    private boolean isUpdate;

    public MessageUpdateContract(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public boolean isUpdate() {
        return isUpdate;
    }
}
