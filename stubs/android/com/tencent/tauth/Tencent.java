// Stand-in for the Tencent QQ open SDK (not served): only the members this app calls.
// The QQ service is not rebuilt: without the QQ app, login answers as the SDK does on such a device; with it,
// login opens the QQ app's authorization for a result, whose JSON (openid, access_token, expires_in) comes back
// through onActivityResultData.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/** Entry point of QQ login. */
public class Tencent {
    /** The QQ app, the request code of its authorization and the result extra holding its JSON answer. */
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final int REQUEST_LOGIN = 11101;
    private static final String KEY_RESPONSE = "key_response";

    private final QQToken token = new QQToken();

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void logout(Context context) {
        token.setOpenId(null);
        token.setAccessToken(null, "0");
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    /** Opens the QQ app's authorization (0); without QQ the listener gets an error and no screen opens (-1). */
    public int login(Activity activity, String scope, IUiListener listener) {
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(new UiError()));  // QQ is not installed
            return -1;
        }
        activity.startActivityForResult(new Intent("com.tencent.qq.action.LOGIN").setPackage(QQ_PACKAGE).putExtra("scope", scope), REQUEST_LOGIN);
        return 0;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return token;
    }

    /** Hands the QQ authorization's result to the listener; false for a result that is not QQ's. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return requestCode == REQUEST_LOGIN && handleResultData(data, listener);
    }

    /** The answer in data goes to onComplete as a JSONObject; no answer (QQ closed) is a cancel. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        String response = data == null ? null : data.getStringExtra(KEY_RESPONSE);
        if (response == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError());
        }
        return true;
    }
}
