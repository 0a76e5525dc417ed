package com.braritec.gdyj.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.braritec.gdyj.utils.WXPayUtils;
import com.braritec.gdyj.view.user.message.MessagePaySuccess;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat answers a PayReq to this class by name. A paid answer posts MessagePaySuccess with the
 * prepay id and the contract number WXPayUtils kept; then the screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, WXPayUtils.getAppId()).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new MessagePaySuccess(((PayResp) resp).prepayId, WXPayUtils.getContract_num()));
        }
    }
}
