package com.braritec.gdyj.view.httpresult;

/**
 * Reply about the allowance: how many times it was had (number) and the sum to pay (money).
 */
public class GetPridePayResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int number;
        private String money;

        public int getNumber() {
            return number;
        }

        public String getMoney() {
            return money;
        }
    }
}
