// Stand-in for the Weibo SDK 4.x (not served; the served 11.x has another API): only the members this app calls.
// The Weibo service is not rebuilt: authorization answers as it does when Weibo cannot be used.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

/** Weibo authorization for one activity. */
public class SsoHandler {

    public SsoHandler(Activity activity) {
    }

    /** Weibo is not installed and its web login cannot be reached: the listener gets a failure. */
    public void authorize(WbAuthListener listener) {
        String message = WbSdk.getAuthInfo() == null ? "WbSdk is not installed" : "Weibo is not installed";
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(new WbConnectErrorMessage(message)));
    }

    /** No Weibo screen is ever started, so no activity result belongs to it. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
