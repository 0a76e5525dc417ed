package com.braritec.gdyj.view.httpresult;

/**
 * Reply to an Alipay order: data.type "0" is an order of amount 0, else data.result is the order
 * string for the Alipay SDK.
 */
public class AlipayResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        private String result;
        private String passback_params;

        public String getType() {
            return type;
        }

        public String getResult() {
            return result;
        }

        public String getPassback_params() {
            return passback_params;
        }
    }
}
