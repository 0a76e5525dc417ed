/*
 * Part of the backend stand-in: ordering a payment for a rent, a renewal or a membership. It
 * prices the order from seed.json's "orders" less the coupon's value ("coupons"), keeps the
 * trade it opens in "payments" and answers what the payment SDK needs, signed with the stand-in
 * merchant accounts of "pay_accounts". Nothing is paid: the SDKs answer the app, not this server.
 */
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

class PayRoutes {

    static void register(final Backend backend) {
        house(backend, "Api/House/aLiPayRentHouse", "rent", "alipay");
        house(backend, "Api/House/aLiPayContinueHouse", "continue", "alipay");
        house(backend, "Api/House/weChatPayRentHouse", "rent", "wechat");
        house(backend, "Api/House/weChatPayContinueHouse", "continue", "wechat");
        for (final String channel : new String[]{"alipay", "wechat"}) {
            String path = channel.equals("alipay") ? "Api/Member/aLiPayVip" : "Api/Member/weChatPayVip";
            backend.route(path, request -> {
                JsonObject order = backend.find("orders", "order_num", request.get("order_num"));
                if (order == null || !order.get("type").getAsString().equals("vip")) {
                    return Backend.answer(0, "订单不存在");
                }
                return pay(backend, order, channel, new BigDecimal(order.get("amount").getAsString()));
            });
        }
    }

    /** A rent or renewal order {id, coupon_id}: its contract must be signed. */
    private static void house(final Backend backend, String path, final String type, final String channel) {
        backend.route(path, request -> {
            JsonObject order = backend.find("orders", "id", request.get("id"));
            if (order == null || !order.get("type").getAsString().equals(type)) {
                return Backend.answer(0, "订单不存在");
            }
            if (!order.get("signed").getAsBoolean()) {
                return Backend.answer(3, "合同未签署");
            }
            BigDecimal amount = new BigDecimal(order.get("amount").getAsString());
            JsonObject coupon = backend.find("coupons", "id", request.get("coupon_id"));
            if (coupon != null) {
                amount = amount.subtract(new BigDecimal(coupon.get("price").getAsString())).max(BigDecimal.ZERO);
            }
            return pay(backend, order, channel, amount);
        });
    }

    private static JsonObject pay(Backend backend, JsonObject order, String channel, BigDecimal amount) {
        JsonObject data = new JsonObject();
        if (amount.signum() == 0) {
            data.addProperty("type", "0");
            return Backend.ok(data);
        }
        data.addProperty("type", "1");
        String tradeNo = order.get("order_num").getAsString() + "-" + (backend.table("payments").size() + 1);
        JsonObject payment = new JsonObject();
        payment.addProperty("trade_no", tradeNo);
        payment.addProperty("order_num", order.get("order_num").getAsString());
        payment.addProperty("channel", channel);
        payment.addProperty("amount", amount.toPlainString());
        backend.table("payments").add(payment);
        JsonObject accounts = backend.data.getAsJsonObject("pay_accounts");
        if (channel.equals("alipay")) {
            data.addProperty("result", alipayOrder(accounts, order, tradeNo, amount));
            data.addProperty("passback_params", order.get("type").getAsString());
        } else {
            data.add("app_response", wechatRequest(accounts, tradeNo));
            String number = order.get("type").getAsString().equals("vip") ? "order_num" : "contract_num";
            data.addProperty(number, order.get(number).getAsString());
        }
        return Backend.ok(data);
    }

    /** Alipay's app order string: sorted, URL-encoded fields and their sign. */
    private static String alipayOrder(JsonObject accounts, JsonObject order, String tradeNo, BigDecimal amount) {
        JsonObject content = new JsonObject();
        content.addProperty("out_trade_no", tradeNo);
        content.addProperty("total_amount", amount.toPlainString());
        content.addProperty("subject", order.get("subject").getAsString());
        content.addProperty("product_code", "QUICK_MSECURITY_PAY");
        content.addProperty("passback_params", order.get("type").getAsString());
        Map<String, String> fields = new TreeMap<>();
        fields.put("app_id", accounts.get("alipay_app_id").getAsString());
        fields.put("biz_content", content.toString());
        fields.put("charset", "utf-8");
        fields.put("method", "alipay.trade.app.pay");
        fields.put("sign_type", "RSA2");
        fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        fields.put("version", "1.0");
        // Alipay defines the RSA2 sign type as an RSA signature over SHA-256 with the merchant's
        // private key, base64-encoded. This stub instead sets sign to the hex SHA-256 of the
        // sorted, unencoded fields with alipay_key appended, which is not an RSA2 signature.
        fields.put("sign", digest("SHA-256", join(fields, false) + accounts.get("alipay_key").getAsString()));
        return join(fields, true);
    }

    /** WeChat's PayReq fields, signed as WeChat's app payment signs them (MD5 with the API key). */
    private static JsonObject wechatRequest(JsonObject accounts, String tradeNo) {
        Map<String, String> fields = new TreeMap<>();
        fields.put("appid", accounts.get("wechat_app_id").getAsString());
        fields.put("partnerid", accounts.get("wechat_partner_id").getAsString());
        // WeChat's unified order call issues a real prepayid. This stub makes one up: wx followed
        // by the first 24 hex digits of the MD5 of the trade number, so the same trade number
        // always gives the same prepayid.
        fields.put("prepayid", "wx" + digest("MD5", tradeNo).substring(0, 24));
        fields.put("package", "Sign=WXPay");
        fields.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        String sign = digest("MD5", join(fields, false) + "&key=" + accounts.get("wechat_key").getAsString());
        JsonObject answer = new JsonObject();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            answer.addProperty(field.getKey(), field.getValue());
        }
        answer.addProperty("timestamp", Long.parseLong(fields.get("timestamp")));
        answer.addProperty("sign", sign.toUpperCase());
        return answer;
    }

    private static String join(Map<String, String> fields, boolean encode) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            String value = field.getValue();
            if (encode) {
                try {
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
            text.append(text.length() > 0 ? "&" : "").append(field.getKey()).append('=').append(value);
        }
        return text.toString();
    }

    private static String digest(String algorithm, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
