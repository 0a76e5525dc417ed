package com.braritec.gdyj.view.user.message;

/**
 * A payment went through: WeChat's prepay id and the order's contract number (both empty for an
 * order of amount 0).
 */
public class MessagePaySuccess {
    private String prepay_id = "";
    private String contract_num = "";

    public MessagePaySuccess() {
    }

    public MessagePaySuccess(String prepay_id, String contract_num) {
        this.prepay_id = prepay_id;
        this.contract_num = contract_num;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getContract_num() {
        return contract_num;
    }
}
