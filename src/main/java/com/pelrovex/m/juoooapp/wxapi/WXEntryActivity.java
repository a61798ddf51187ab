/*
 * Handles intents that WeChat sends back to the app without showing anything. onCreate and
 * onNewIntent both pass the intent to IWXAPI.handleIntent with this activity as the handler and
 * then finish, and only auth responses are acted on.
 */
package com.pelrovex.m.juoooapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelrovex.m.juoooapp.constact.Constact;
import com.pelrovex.m.juoooapp.utils.SPUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信授权登录的回调页：授权成功时把授权 code 存入 SP "wx_info"，
 * 登录页在 onResume 中读取它作为 auth_user 去登录。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constact.APP_ID, true);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only auth responses with ERR_OK are kept; cancelled, denied or other response types
        // leave the stored value as it was.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            SPUtils.put(this, "wx_info", ((SendAuth.Resp) baseResp).code);
        }
    }
}
