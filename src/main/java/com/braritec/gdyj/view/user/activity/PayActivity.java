/*
 * Collects a payment for an order by WeChat Pay or Alipay, chosen on screen, and opens
 * PaySuccessActivity when the payment completes. A tap on the confirm button picks one of six
 * signed POST requests from the membership flag, the payment method and the renewal flag. Each
 * HTTP reply is posted to mHandler, whose cases run on the main thread and then do one of four
 * things: show a contract dialog, show the server message, finish a zero-amount order, or launch
 * the matching payment SDK. The Alipay SDK result returns to the same handler as case 11. Success
 * is also reached through a MessagePaySuccess event, received by the EventBus subscription that
 * onCreate opens and onDestroy closes. Fields such as id, couponid, data and the WeChat request
 * values are shared state, filled by onCreate or the handler before the methods that read them
 * run.
 */
package com.braritec.gdyj.view.user.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.cheddd.nqd.base.actionbar.ActionBarStyle;
import com.google.gson.Gson;
import com.braritec.gdyj.AppValue;
import com.braritec.gdyj.R;
import com.braritec.gdyj.base.BaseActivity;
import com.braritec.gdyj.utils.HMACSHA1;
import com.braritec.gdyj.utils.SignUtils;
import com.braritec.gdyj.utils.TimeUtils;
import com.braritec.gdyj.utils.WXPayUtils;
import com.braritec.gdyj.view.dialog.UpdateContractDialog;
import com.braritec.gdyj.view.httpresult.AlipayResult;
import com.braritec.gdyj.view.httpresult.AlipayResult2;
import com.braritec.gdyj.view.httpresult.AlipayReuslt;
import com.braritec.gdyj.view.httpresult.GetPridePayResult;
import com.braritec.gdyj.view.httpresult.WXPayResult;
import com.braritec.gdyj.view.user.manager.AccountManager;
import com.braritec.gdyj.view.user.message.MessagePaySuccess;
import com.braritec.gdyj.view.user.message.MessageUpdateContract;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in instance fields because the HTTP callbacks, the handler and the SDK worker
 * threads reach the activity only through them.
 */
public class PayActivity extends BaseActivity {
    /**
     * Assigned only in toWXPayNotSign, right before the payment request is registered and sent.
     */
    private IWXAPI iwxapi;
    ImageView imageBack;
    TextView tvWeixin, tvZhifubao,tvNotice,tvSum,tvOk;
    /**
     * Reassigned with a fresh dialog each time a reply asks for the contract to be signed, so it
     * always holds the most recently shown dialog.
     */
    UpdateContractDialog updateContractDialog;
    /**
     * Order id taken from the "id" extra; sent as "id" in the non-member requests and handed to
     * the contract dialog.
     */
    String id="";
    /**
     * Order string returned by the server for Alipay; payV2_2 passes it unchanged to PayTask.
     */
    String orderInfo = "";
    Gson gson = new Gson();
    /**
     * Payment method: "1" selects Alipay and "2" selects WeChat, and any other value makes the
     * confirm button do nothing; onCreate starts it at "2".
     */
    String kind="";
    String out_trade_no = "";
    String transaction_id = "";
    /**
     * Filled from the out_trade_no of the Alipay response on status 9000 and forwarded to
     * PaySuccessActivity under this key.
     */
    String out_request_no = "";
    String trade_no = "";
    String update = "";
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * The handler is built during field initialisation, which runs on the main thread when Android
     * constructs the activity, so it is bound to the main looper; handleMessage may therefore
     * touch views, show toasts and open dialogs even though the messages are sent from OkHttp
     * callbacks and SDK threads.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 0 and 2 are request failures for Alipay and WeChat, 1 and 3 are their replies,
            // and 11 is the Alipay SDK result; every request case ends with hideProgress to close
            // the progress shown by the post method.
            switch (msg.what) {
                case 0:
                    hideProgress();
                    break;
                case 1://支付宝下单结果
                    try {
                        // The body is first read with org.json just to get code and msg; a reply
                        // without either key throws JSONException, which is printed, and the case
                        // still reaches hideProgress.
                        JSONObject object = new JSONObject(msg.obj.toString());
                        String code=object.getString("code");
                        String msg1=object.getString("msg");
                        if(code.equals("3")){//未签署合同弹窗
                            // The dialog receives the order id and type "2", and "11" is only its
                            // fragment tag; no payment is started on this branch.
                            updateContractDialog = new UpdateContractDialog();
                            Bundle bundle=new Bundle();
                            bundle.putString("id",id);
                            bundle.putString("type","2");
                            updateContractDialog.setArguments(bundle);
                            updateContractDialog.show(getSupportFragmentManager(),"11");
                        }else if(code.equals("1")){
                            //判断是不是0元订单
                            AlipayResult alipayResult = gson.fromJson(msg.obj.toString(), AlipayResult.class);
                            String type=alipayResult.getData().getType();
                            // A missing or empty type is handled like a non-zero type and goes to
                            // the Alipay SDK; only the exact text "0" skips payment.
                            if(!TextUtils.isEmpty(type)){
                                if(type.equals("0")){//0订单
                                    Toast.makeText(PayActivity.this, "支付成功！", Toast.LENGTH_SHORT).show();
                                    MessagePaySuccess messagePaySuccess=new MessagePaySuccess();
                                    // This activity is registered on the EventBus and the post is
                                    // made on the main thread, so the MAIN-mode subscriber
                                    // messagePaySuccess runs at once and opens PaySuccessActivity
                                    // with kind "2" before the finish below.
                                    EventBus.getDefault().post(messagePaySuccess);//发送消息
                                    finish();
                                }else{
                                    orderInfo = alipayResult.getData().getResult();
                                    // Concatenating with "" yields a String in every case: a value
                                    // 3 becomes "3" and a null becomes the text "null"; the value
                                    // later travels as the "worktype" extra.
                                    passback_params = "" + alipayResult.getData().getPassback_params();
                                    // payV2_2 returns at once after starting its thread; the
                                    // outcome arrives later as case 11.
                                    payV2_2(orderInfo);
                                }
                            }else{
                                orderInfo = alipayResult.getData().getResult();
                                passback_params = "" + alipayResult.getData().getPassback_params();
                                payV2_2(orderInfo);
                            }
                        }else if(code.equals("0")){
                            Toast.makeText(PayActivity.this,msg1,Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    hideProgress();
                    break;
                case 2://微信下单失败
                    hideProgress();
                    break;
                case 11://支付宝支付回调
                    // payV2 returns a Map<String, String>, so the unchecked cast matches what
                    // payV2_2 puts in msg.obj.
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    String resultStatus = map.get("resultStatus");
                    String result = map.get("result");
                    String memo = map.get("memo");
                    // "9000" is the Alipay SDK's success status. Only then are out_request_no and
                    // trade_no read and the result screen opened.
                    if (resultStatus.equals("9000")) {
                        // The same result JSON is parsed into two classes: AlipayReuslt supplies
                        // out_trade_no and trade_no, and AlipayResult2 supplies the response code
                        // and message; code "10000" only adds a toast and does not gate the
                        // hand-off below.
                        AlipayReuslt alipayReuslt = gson.fromJson(result, AlipayReuslt.class);
                        out_request_no = alipayReuslt.getAlipay_trade_app_pay_response().getOut_trade_no();
                        trade_no = alipayReuslt.getAlipay_trade_app_pay_response().getTrade_no();
                        AlipayResult2 alipayResult2 = gson.fromJson(result, AlipayResult2.class);
                        if (alipayResult2.getAlipay_trade_app_pay_response().getCode().equals("10000")) {
                            Toast.makeText(PayActivity.this, alipayResult2.getAlipay_trade_app_pay_response().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // PaySuccessActivity opens only on success, with kind "1" marking the Alipay
                    // route; a cancel or failure leaves the pay screen open.
                    if (!resultStatus.equals("9000")) {
                        break;
                    }
                    Intent intent = new Intent(PayActivity.this, PaySuccessActivity.class);
                    // Here out_request_no carries the merchant order number read from
                    // out_trade_no, and "worktype" carries passback_params from the order reply.
                    intent.putExtra("out_request_no", out_request_no);
                    intent.putExtra("worktype", passback_params);
                    intent.putExtra("trade_no", trade_no);
                    intent.putExtra("kind", "1");
                    startActivity(intent);
                    finish();
                    break;
                case 3://微信下单结果
                    try {
                        // Mirrors case 1 for WeChat, with the same code meanings: "3" opens the
                        // contract dialog, "1" continues and "0" shows the server message.
                        JSONObject object1 = new JSONObject(msg.obj.toString());
                        String code1=object1.getString("code");
                        String msg2=object1.getString("msg");
                        if(code1.equals("3")){//未签署合同弹窗
                            updateContractDialog = new UpdateContractDialog();
                            Bundle bundle=new Bundle();
                            bundle.putString("id",id);
                            bundle.putString("type","2");
                            updateContractDialog.setArguments(bundle);
                            updateContractDialog.show(getSupportFragmentManager(),"11");
                        }else if(code1.equals("1")){
                            //判断是不是0元订单
                            WXPayResult wxPayResult=gson.fromJson(msg.obj.toString(),WXPayResult.class);
                            String type=wxPayResult.getData().getType();
                            if(!TextUtils.isEmpty(type)){
                                if(type.equals("0")){//0订单
                                    Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                    MessagePaySuccess messagePaySuccess=new MessagePaySuccess();
                                    EventBus.getDefault().post(messagePaySuccess);//发送消息
                                    finish();
                                }else{
                                    appId = wxPayResult.getData().getApp_response().getAppid();
                                    partnerId = wxPayResult.getData().getApp_response().getPartnerid();
                                    prepayId = wxPayResult.getData().getApp_response().getPrepayid();
                                    packageValue = wxPayResult.getData().getApp_response().getPackageX();
                                    nonceStr = wxPayResult.getData().getApp_response().getNoncestr();
                                    // The numeric timestamp is turned into text by concatenation,
                                    // for example 1234567890 becomes "1234567890", because the
                                    // WeChat request takes it as a string.
                                    timeStamp = "" + wxPayResult.getData().getApp_response().getTimestamp();
                                    sign = wxPayResult.getData().getApp_response().getSign();
                                    String order_num=wxPayResult.getData().getOrder_num();
                                    // The order number wins when present: an order_num of "A1"
                                    // sets contract_num to "A1", while an empty or null order_num
                                    // falls back to the contract_num of the reply.
                                    if(!TextUtils.isEmpty(order_num)){
                                        contract_num=order_num;
                                    }else{
                                        contract_num=wxPayResult.getData().getContract_num();
                                    }
                                    // With an empty appId WeChat is not launched and the user only
                                    // sees the progress close.
                                    if (!TextUtils.isEmpty(appId)) {
                                        pay_wx();
                                    }
                                }
                            }else{
                                // A missing or empty type takes the same path as a non-zero type:
                                // copy the request values and launch WeChat.
                                appId = wxPayResult.getData().getApp_response().getAppid();
                                partnerId = wxPayResult.getData().getApp_response().getPartnerid();
                                prepayId = wxPayResult.getData().getApp_response().getPrepayid();
                                packageValue = wxPayResult.getData().getApp_response().getPackageX();
                                nonceStr = wxPayResult.getData().getApp_response().getNoncestr();
                                timeStamp = "" + wxPayResult.getData().getApp_response().getTimestamp();
                                sign = wxPayResult.getData().getApp_response().getSign();
                                String order_num=wxPayResult.getData().getOrder_num();
                                if(!TextUtils.isEmpty(order_num)){
                                    contract_num=order_num;
                                }else{
                                    contract_num=wxPayResult.getData().getContract_num();
                                }
                                if (!TextUtils.isEmpty(appId)) {
                                    pay_wx();
                                }
                            }
                        }else if(code1.equals("0")){
                            Toast.makeText(PayActivity.this,msg2,Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    hideProgress();
                    break;
                case 4://获取津贴资格
                    hideProgress();
                    break;
                case 5:
                    try {
                        // Unlike cases 1 and 3, this case shows the server message for every code,
                        // success included.
                        JSONObject object1 = new JSONObject(msg.obj.toString());
                        String code1=object1.getString("code");
                        String msg1=object1.getString("msg");
                        Toast.makeText(PayActivity.this,msg1+"",Toast.LENGTH_SHORT).show();
                        if(code1.equals("1")){
                            GetPridePayResult getPridePayResult = gson.fromJson(msg.obj.toString(), GetPridePayResult.class);
                            // The notice is shown whenever number is not exactly 1, so 0 or 2 both
                            // show it; the amount gets the 元 suffix, so 99 is displayed as "99元".
                            if(getPridePayResult.getData().getNumber()!=1) {
                                tvNotice.setVisibility(View.VISIBLE);
                            }else{
                                tvNotice.setVisibility(View.GONE);
                            }
                            tvSum.setText(getPridePayResult.getData().getMoney()+"元");
                        }else if(code1.equals("0")){
                            //未签署合同
                            updateContractDialog = new UpdateContractDialog();
                            Bundle bundle=new Bundle();
                            bundle.putString("id",id);
                            bundle.putString("type","2");
                            updateContractDialog.setArguments(bundle);
                            updateContractDialog.show(getSupportFragmentManager(),"11");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    hideProgress();
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * These WeChat request values are written by case 3 and read by pay_wx; they keep the values
     * of the last order reply.
     */
    String appId = "";
    String partnerId = "";
    String prepayId = "";
    String packageValue = "";
    String nonceStr = "";
    String timeStamp = "";
    String sign = "";
    /**
     * Coupon id sent as coupon_id; onCreate resets it to "0" when the extra is missing or empty.
     */
    String couponid = "0";
    /**
     * Chosen in case 3 from order_num or contract_num, and passed to the WeChat builder.
     */
    String contract_num = "";
    String passback_params = "";
    /**
     * Renewal flag from the intent; it picks the "ContinueHouse" endpoints, but only when isVip is
     * false.
     */
    boolean isContinue=false;
    /**
     * Membership flag; when true, the member endpoints are used and the order number in data is
     * sent instead of id and coupon_id.
     */
    boolean isVip=false;
    /**
     * Order number for the member routes, read from the "data" extra.
     */
    String data="";
    public static final String RSA_PRIVATE = "";
    public static final String RSA2_PRIVATE = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // getStringExtra gives null for an absent extra, so id, update and data may be null from
        // here on.
        id=getIntent().getStringExtra("id");
        update=getIntent().getStringExtra("update");
        // A missing extra or an empty string both become "0", for example no "couponid" extra
        // sends coupon_id "0".
        couponid = getIntent().getStringExtra("couponid");
        if (TextUtils.isEmpty(couponid)) {
            couponid = "0";
        }
        isContinue=getIntent().getBooleanExtra("isContinue",false);
        isVip=getIntent().getBooleanExtra("isVip",false);
        data=getIntent().getStringExtra("data");
        imageBack = findViewById(R.id.image_back_pay);
        tvWeixin = findViewById(R.id.tv_weixin_pay);
        tvZhifubao = findViewById(R.id.tv_zhifubao_pay);
        tvNotice=findViewById(R.id.tv_notice_pay);
        tvSum=findViewById(R.id.tv_sum_pay);
        tvOk=findViewById(R.id.tv_ok_pay);
        // WeChat is the default, and kind and the selected state of the two labels are kept in
        // step by the two click listeners below.
        kind="2";
        tvWeixin.setSelected(true);
        EventBus.getDefault().register(this);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvZhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kind = "1";
                tvZhifubao.setSelected(true);
                tvWeixin.setSelected(false);
            }
        });
        tvWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kind = "2";
                tvZhifubao.setSelected(false);
                tvWeixin.setSelected(true);
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//支付
                // isVip is checked first, so member orders ignore isContinue and couponid; within
                // each branch kind picks the method.
                if(isVip) {//会员
                    if (kind.equals("1")) {//支付宝支付
                        postHttpALiPayVip();
                    } else if (kind.equals("2")) {//微信支付
                        postHttpWXPayVip();
                    }
                }else{
                    if(kind.equals("1")){//支付宝支付
                        if(isContinue){//续签的支付宝
                            postHttpALiPayContinue();
                        }else{
                            postHttpALiPay();
                        }

                    }else if(kind.equals("2")){//微信支付
                        if(isContinue){//续签的微信支付
                            postHttpWXPayContinue();
                        }else{
                            postHttpWXPay();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending replies and SDK results so the handler no longer opens dialogs or
        // activities for a destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        // Pairs with the register call in onCreate; without it EventBus would keep delivering
        // events to, and holding, this finished activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 支付成功
     * @param messagePaySuccess
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messagePaySuccess(MessagePaySuccess messagePaySuccess){
        // The prepayId field is overwritten with the event's value, and kind "2" marks the WeChat
        // route, as "1" marks Alipay in case 11.
        prepayId=messagePaySuccess.getPrepay_id();
        Intent intent=new Intent(this,PaySuccessActivity.class);
        intent.putExtra("prepayId",prepayId);
        intent.putExtra("contract_num",messagePaySuccess.getContract_num());
        intent.putExtra("kind","2");
        startActivity(intent);
        finish();
    }

    /**
     * 是否更新合同
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isUpdateContract(MessageUpdateContract msg) {
        // Both outcomes finish the activity; the flag only selects the branch.
        Boolean isUpdate = msg.isUpdate();
        if (isUpdate) {//更新
            finish();
        } else {//不更新
            finish();
        }
    }

    /**
     * 支付宝接口
     */
    public void postHttpALiPay() {
        // The progress shown here is closed by handler case 0 on failure or case 1 on a reply.
        showProgress();
        // Only id and coupon_id are in the object when rawString is taken, so the signature covers
        // just these order fields.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("coupon_id", couponid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // rawString is computed before the signing fields are added, so those fields are never
        // part of the signed text.
        String rawString = SignUtils.getAscOrderStringByJson(new Gson().toJson(jsonObject).toString());
        // A six-character random nonce and a timestamp from getStamp10; both go into the body so
        // the receiver can rebuild the signed text.
        String nonce = com.braritec.gdyj.utils.TextUtils.getRandString(6);
        String timete = TimeUtils.getStamp10();
        // The signed text has a fixed shape, for example "rawString=<sorted
        // fields>&nonce=ab12cd&timestamp=<stamp>". Keys, their order and the "&" separators must
        // stay exactly as they are for the sign to match.
        String str = "rawString=" + rawString + "&" + "nonce=" + nonce + "&" + "timestamp=" + timete;
        // The HMACSHA1 digest of str is sent under the key "signture", spelled as the code writes
        // it.
        String sign = HMACSHA1.encryptSHA1(str);
        try {
            // These fields are added after signing and sent next to the order fields in the same
            // body.
            jsonObject.put("signture", sign);
            jsonObject.put("timestamp", timete);
            jsonObject.put("nonce", nonce);
            jsonObject.put("rawString", rawString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = jsonObject.toString();
        PostStringBuilder postStringBuilder = OkHttpUtils.postString();
        // The token and ukey headers come from AccountManager for the current user, and the body
        // is sent as UTF-8 JSON.
        postStringBuilder
                .url(AppValue.APP_URL + "Api/House/aLiPayRentHouse")
                .addHeader("Accept-Language", "zh")
                .addHeader("Version", "2.1.1")
                .addHeader("Platform","android")
                .addHeader("app-cate","1")
                .addHeader("token", AccountManager.INSTANCE.getToken())
                .addHeader("ukey", AccountManager.INSTANCE.getUKey())
                .content(jsonStr)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failure is reported as code 0 with no message object, so the handler
                        // only hides the progress and no error text is shown.
                        Message msg = Message.obtain();
                        msg.what = 0;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        // The raw body is passed as msg.obj, and all parsing happens in the
                        // handler on the main thread.
                        msg.obj = response;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * 支付宝接口(会员)
     */
    public void postHttpALiPayVip() {
        // Member order through Alipay: the body holds only order_num from data, which alone forms
        // rawString.
        showProgress();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_num", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String rawString = SignUtils.getAscOrderStringByJson(new Gson().toJson(jsonObject).toString());
        String nonce = com.braritec.gdyj.utils.TextUtils.getRandString(6);
        String timete = TimeUtils.getStamp10();
        String str = "rawString=" + rawString + "&" + "nonce=" + nonce + "&" + "timestamp=" + timete;
        String sign = HMACSHA1.encryptSHA1(str);
        try {
            jsonObject.put("signture", sign);
            jsonObject.put("timestamp", timete);
            jsonObject.put("nonce", nonce);
            jsonObject.put("rawString", rawString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = jsonObject.toString();
        PostStringBuilder postStringBuilder = OkHttpUtils.postString();
        postStringBuilder
                .url(AppValue.APP_URL + "Api/Member/aLiPayVip")
                .addHeader("Accept-Language", "zh")
                .addHeader("Version", "2.1.1")
                .addHeader("Platform","android")
                .addHeader("app-cate","1")
                .addHeader("token", AccountManager.INSTANCE.getToken())
                .addHeader("ukey", AccountManager.INSTANCE.getUKey())
                .content(jsonStr)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Message msg = Message.obtain();
                        msg.what = 0;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = response;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * 支付宝接口(续签)
     */
    public void postHttpALiPayContinue() {
        // Alipay renewal: the same id and coupon_id body as postHttpALiPay, sent to the renewal
        // endpoint, with replies on codes 0 and 1.
        showProgress();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("coupon_id", couponid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String rawString = SignUtils.getAscOrderStringByJson(new Gson().toJson(jsonObject).toString());
        String nonce = com.braritec.gdyj.utils.TextUtils.getRandString(6);
        String timete = TimeUtils.getStamp10();
        String str = "rawString=" + rawString + "&" + "nonce=" + nonce + "&" + "timestamp=" + timete;
        String sign = HMACSHA1.encryptSHA1(str);
        try {
            jsonObject.put("signture", sign);
            jsonObject.put("timestamp", timete);
            jsonObject.put("nonce", nonce);
            jsonObject.put("rawString", rawString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = jsonObject.toString();
        PostStringBuilder postStringBuilder = OkHttpUtils.postString();
        postStringBuilder
                .url(AppValue.APP_URL + "Api/House/aLiPayContinueHouse")
                .addHeader("Accept-Language", "zh")
                .addHeader("Version", "2.1.1")
                .addHeader("Platform","android")
                .addHeader("app-cate","1")
                .addHeader("token", AccountManager.INSTANCE.getToken())
                .addHeader("ukey", AccountManager.INSTANCE.getUKey())
                .content(jsonStr)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Message msg = Message.obtain();
                        msg.what = 0;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = response;
                        mHandler.sendMessage(msg);
                    }
                });
    }
    /**
     * 微信接口
     */
    public void postHttpWXPay() {
        // New WeChat order: the same body and signing as the Alipay request, with replies on codes
        // 2 and 3 so the handler takes the WeChat path.
        showProgress();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("coupon_id", couponid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String rawString = SignUtils.getAscOrderStringByJson(new Gson().toJson(jsonObject).toString());
        String nonce = com.braritec.gdyj.utils.TextUtils.getRandString(6);
        String timete = TimeUtils.getStamp10();
        String str = "rawString=" + rawString + "&" + "nonce=" + nonce + "&" + "timestamp=" + timete;
        String sign = HMACSHA1.encryptSHA1(str);
        try {
            jsonObject.put("signture", sign);
            jsonObject.put("timestamp", timete);
            jsonObject.put("nonce", nonce);
            jsonObject.put("rawString", rawString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = jsonObject.toString();
        PostStringBuilder postStringBuilder = OkHttpUtils.postString();
        postStringBuilder
                .url(AppValue.APP_URL + "Api/House/weChatPayRentHouse")
                .addHeader("Accept-Language", "zh")
                .addHeader("Version", "2.1.1")
                .addHeader("Platform","android")
                .addHeader("app-cate","1")
                .addHeader("token", AccountManager.INSTANCE.getToken())
                .addHeader("ukey", AccountManager.INSTANCE.getUKey())
                .content(jsonStr)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Message msg = Message.obtain();
                        msg.what = 2;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message msg = Message.obtain();
                        msg.what = 3;
                        msg.obj = response;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * 微信接口(会员)
     */
    public void postHttpWXPayVip() {
        // Member order through WeChat: the order_num body goes to the member endpoint, with
        // replies on codes 2 and 3.
        showProgress();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_num", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String rawString = SignUtils.getAscOrderStringByJson(new Gson().toJson(jsonObject).toString());
        String nonce = com.braritec.gdyj.utils.TextUtils.getRandString(6);
        String timete = TimeUtils.getStamp10();
        String str = "rawString=" + rawString + "&" + "nonce=" + nonce + "&" + "timestamp=" + timete;
        String sign = HMACSHA1.encryptSHA1(str);
        try {
            jsonObject.put("signture", sign);
            jsonObject.put("timestamp", timete);
            jsonObject.put("nonce", nonce);
            jsonObject.put("rawString", rawString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = jsonObject.toString();
        PostStringBuilder postStringBuilder = OkHttpUtils.postString();
        postStringBuilder
                .url(AppValue.APP_URL + "Api/Member/weChatPayVip")
                .addHeader("Accept-Language", "zh")
                .addHeader("Version", "2.1.1")
                .addHeader("Platform","android")
                .addHeader("app-cate","1")
                .addHeader("token", AccountManager.INSTANCE.getToken())
                .addHeader("ukey", AccountManager.INSTANCE.getUKey())
                .content(jsonStr)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Message msg = Message.obtain();
                        msg.what = 2;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message msg = Message.obtain();
                        msg.what = 3;
                        msg.obj = response;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * 微信接口(续签)
     */
    public void postHttpWXPayContinue() {
        // WeChat renewal: the id and coupon_id body goes to the renewal endpoint, with replies on
        // codes 2 and 3.
        showProgress();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("coupon_id", couponid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String rawString = SignUtils.getAscOrderStringByJson(new Gson().toJson(jsonObject).toString());
        String nonce = com.braritec.gdyj.utils.TextUtils.getRandString(6);
        String timete = TimeUtils.getStamp10();
        String str = "rawString=" + rawString + "&" + "nonce=" + nonce + "&" + "timestamp=" + timete;
        String sign = HMACSHA1.encryptSHA1(str);
        try {
            jsonObject.put("signture", sign);
            jsonObject.put("timestamp", timete);
            jsonObject.put("nonce", nonce);
            jsonObject.put("rawString", rawString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = jsonObject.toString();
        PostStringBuilder postStringBuilder = OkHttpUtils.postString();
        postStringBuilder
                .url(AppValue.APP_URL + "Api/House/weChatPayContinueHouse")
                .addHeader("Accept-Language", "zh")
                .addHeader("Version", "2.1.1")
                .addHeader("Platform","android")
                .addHeader("app-cate","1")
                .addHeader("token", AccountManager.INSTANCE.getToken())
                .addHeader("ukey", AccountManager.INSTANCE.getUKey())
                .content(jsonStr)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Message msg = Message.obtain();
                        msg.what = 2;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message msg = Message.obtain();
                        msg.what = 3;
                        msg.obj = response;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * 支付宝
     *
     * @param orderInfo
     */
    public void payV2_2(final String orderInfo) {
        // PayTask.payV2 blocks until the user leaves the Alipay flow, so it runs on its own
        // thread; the true argument lets the SDK show its loading view.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                // The result map is sent as code 11 so that reading it and starting
                // PaySuccessActivity happen on the main thread.
                Message msg = new Message();
                msg.what = 11;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付
     */
    public void pay_wx() {
        // Passes the current field values to a WXPayUtils builder and calls that builder's
        // toWXPayNotSign with this activity as context; it must run after case 3 has filled the
        // fields.
        new WXPayUtils.WXPayBuilder()
                .setAppId(appId)
                .setPartnerId(partnerId)
                .setPrepayId(prepayId)
                .setPackageValue(packageValue)
                .setNonceStr(nonceStr)
                .setTimeStamp(timeStamp)
                .setSign(sign)
                .setContract_num(contract_num)
                .build()
                .toWXPayNotSign(PayActivity.this);

    }


    /**
     * Registers an IWXAPI instance, then builds a PayReq from the getters of the WXPayBuilder
     * created in this method and sends it with sendReq on a new thread.
     */
    public void toWXPayNotSign(Context context) {
        iwxapi = WXAPIFactory.createWXAPI(context, null);
        final WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder();
        iwxapi.registerApp(builder.getAppId());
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
        Thread payThread = new Thread(wxPayRunnable);
        payThread.start();
    }

    private static void showAlert(Context ctx, String info) {
        // Shortcut that shows the alert with no dismiss listener.
        showAlert(ctx, info, null);
    }

    @SuppressLint("NewApi")
    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        // Shows the message with a single "确定" button that dismisses it; the button colour is set
        // after show() because getButton returns the button only once the dialog is shown.
        new AlertDialog.Builder(ctx)
                .setMessage(info)
                .setPositiveButton("确定", null)
                .setOnDismissListener(onDismiss)
                .show().getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
    }
    @NotNull
    @Override
    public ActionBarStyle setActionBarStyle() {
        // No action bar is drawn; the layout provides its own back image, which onCreate wires to
        // finish.
        return ActionBarStyle.NONE;
    }
}
