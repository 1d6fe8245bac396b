/*
 * Receives WeChat's callback for a payment. onCreate hands the launching intent to a WeChat API
 * object, with this activity as its event handler. onResp then forwards pay results as an
 * EventTransferWeiXinPayStatus on RxBus2. The activity sets no layout and finishes right after
 * handleIntent, so it never stays on screen.
 */
package com.alnenia.callout.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.alnenia.callout.rx.bus.RxBus2;
import com.alnenia.callout.rx.event.EventTransferWeiXinPayStatus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's answer to the pay request VIPBuyActivity sent: its code (0 = paid) goes on the bus to
 * the buy screen.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other command type are dropped here.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            RxBus2.getDefault().post(new EventTransferWeiXinPayStatus(resp.errCode));
        }
    }
}
