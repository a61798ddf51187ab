/*
 * Handles WeChat payment intents without showing anything. onCreate and onNewIntent pass each
 * intent to IWXAPI.handleIntent and finish. A pay response posts a PAYRESULT MessageEvent on the
 * default EventBus, carrying the URL stored under wx_pay_url.
 */
package com.pelrovex.m.juoooapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelrovex.m.juoooapp.constact.Constact;
import com.pelrovex.m.juoooapp.manger.MessageEvent;
import com.pelrovex.m.juoooapp.utils.SPUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付的回调页：不论结果如何，都让网页回到下单时保存的 "wx_pay_url"，由该页显示支付结果。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constact.APP_ID);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only the response type is checked; responses for any other command post nothing.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // If nothing was saved under wx_pay_url, the event carries an empty string.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.PAYRESULT, (String) SPUtils.get(this, "wx_pay_url", "")));
        }
    }
}
