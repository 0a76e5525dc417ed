/*
 * Holds the reply to a WeChat order. When data.type is not "0", the app_response fields match what
 * WXPayUtils.WXPayBuilder takes: appid, partnerid, prepayid, package, noncestr, timestamp and
 * sign.
 */
package com.braritec.gdyj.view.httpresult;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a WeChat order: data.type "0" is an order of amount 0, else data.app_response is what
 * WeChat's PayReq needs; order_num or contract_num names the order.
 */
public class WXPayResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        private String order_num;
        /**
         * Either order_num or contract_num names the order, and the reader chooses which one to
         * use.
         */
        private String contract_num;
        private AppResponseBean app_response;

        public String getType() {
            return type;
        }

        public String getOrder_num() {
            return order_num;
        }

        public String getContract_num() {
            return contract_num;
        }

        public AppResponseBean getApp_response() {
            return app_response;
        }

        public static class AppResponseBean {
            private String appid;
            private String partnerid;
            private String prepayid;
            /**
             * package is a Java keyword, so Gson's SerializedName binds the JSON key "package" to
             * packageX.
             */
            @SerializedName("package")
            private String packageX;
            private String noncestr;
            /**
             * This is a long, while WXPayBuilder.setTimeStamp takes a String, so it needs
             * converting, for example with String.valueOf(timestamp).
             */
            private long timestamp;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getPackageX() {
                return packageX;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public long getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
