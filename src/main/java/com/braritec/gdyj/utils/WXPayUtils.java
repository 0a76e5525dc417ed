/*
 * Carries a payment that the server has already prepared from a fluent builder through to the
 * WeChat SDK. A caller fills a WXPayBuilder with the order fields, calls build(), and then calls
 * toWXPayNotSign. That call copies the builder's app id and contract number into two static
 * fields, registers the app id with a new IWXAPI, and starts a background thread that builds and
 * sends the PayReq. Every instance shares the static fields, so each payment overwrites the values
 * of the one before. They hold empty strings until the first toWXPayNotSign call.
 */
package com.braritec.gdyj.utils;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sends an order the server has signed to WeChat as a PayReq. WeChat answers to
 * wxapi.WXPayEntryActivity, which reads back the app id and the contract number kept here.
 */
public class WXPayUtils {
    /**
     * Read through getAppId. It holds the app id of the most recently started payment, not of any
     * particular instance.
     */
    private static String appId = "";
    /**
     * Set from the builder on every toWXPayNotSign call, so only the newest order's number is
     * kept.
     */
    private static String contract_num = "";
    /**
     * This is the builder itself, not a copy of its values. The thread reads them only when it
     * runs, so setter calls made on the same builder after build() still change what is sent.
     */
    private final WXPayBuilder builder;

    /**
     * Private, so instances come only from WXPayBuilder.build().
     */
    private WXPayUtils(WXPayBuilder builder) {
        this.builder = builder;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getContract_num() {
        return contract_num;
    }

    /** The order is signed by the server already: the request goes out as it is. */
    public void toWXPayNotSign(Context context) {
        // Both values are stored before anything is sent, so they are already in place when a
        // reply arrives. A value the builder never set is stored as null.
        appId = builder.getAppId();
        contract_num = builder.contract_num;
        // The API object is created without an app id and then registered with the builder's app
        // id on the calling thread, before the send thread starts.
        final IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, null);
        iwxapi.registerApp(builder.getAppId());
        // Each PayReq field is copied one to one from a builder getter. The timestamp goes out as
        // the String the builder holds.
        Runnable wxPayRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = builder.getAppId();
                request.partnerId = builder.getPartnerId();
                request.prepayId = builder.getPrepayId();
                request.packageValue = builder.getPackageValue();
                request.nonceStr = builder.getNonceStr();
                request.timeStamp = builder.getTimeStamp();
                request.sign = builder.getSign();
                iwxapi.sendReq(request);
            }
        };
        // sendReq runs on its own thread, so toWXPayNotSign returns before the request reaches
        // WeChat.
        new Thread(wxPayRunnable).start();
    }

    /**
     * Fluent holder for the order fields. Each setter returns this so calls can be chained, and
     * any field that is never set stays null.
     */
    public static class WXPayBuilder {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        private String sign;
        /**
         * Has a setter but no getter. The outer class reads this field directly when the payment
         * starts.
         */
        private String contract_num;

        public WXPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setPackageValue(String packageValue) {
            this.packageValue = packageValue;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public WXPayBuilder setContract_num(String contract_num) {
            this.contract_num = contract_num;
            return this;
        }

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getSign() {
            return sign;
        }

        /**
         * Each call makes a new WXPayUtils that shares this builder, so two instances built from
         * it send the same current values.
         */
        public WXPayUtils build() {
            return new WXPayUtils(this);
        }
    }
}
