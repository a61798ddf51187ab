// Stand-in for the Weibo SDK 4.x (not served; the served 11.x has another API): only the members this app calls.
// The Weibo service is not rebuilt: without the Weibo app, authorization answers as it does when Weibo cannot be
// used; with it, authorization opens the Weibo app for a result (uid, access_token) that authorizeCallBack hands on.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

/** Weibo authorization for one activity. */
public class SsoHandler {
    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static final int REQUEST_AUTH = 32973;

    private final Activity activity;
    private WbAuthListener listener;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    /** Opens the Weibo app's authorization; without it (or before WbSdk.install) the listener gets a failure. */
    public void authorize(WbAuthListener listener) {
        String message = null;
        if (WbSdk.getAuthInfo() == null) {
            message = "WbSdk is not installed";
        } else {
            try {
                activity.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            } catch (PackageManager.NameNotFoundException e) {
                message = "Weibo is not installed";
            }
        }
        if (message != null) {
            String failure = message;
            new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(new WbConnectErrorMessage(failure)));
            return;
        }
        this.listener = listener;
        activity.startActivityForResult(new Intent("com.sina.weibo.action.AUTH").setPackage(WEIBO_PACKAGE), REQUEST_AUTH);
    }

    /** The Weibo app's answer: its uid and access_token, or a cancel when it closed without them. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_AUTH || listener == null) {
            return;
        }
        WbAuthListener l = listener;
        listener = null;
        if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("access_token") == null) {
            l.cancel();
        } else {
            l.onSuccess(new Oauth2AccessToken(data.getStringExtra("uid"), data.getStringExtra("access_token")));
        }
    }
}
