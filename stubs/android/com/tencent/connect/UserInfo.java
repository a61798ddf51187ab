// Stand-in for the Tencent QQ open SDK (not served): only the members this app calls.
// The QQ service is not rebuilt: a valid session gets a profile with no nickname or picture, others an error.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/** The QQ user's profile request. */
public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (token != null && token.isSessionValid()) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(new JSONObject()));
        } else {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(new UiError()));  // not logged in to QQ
        }
    }
}
