// Stand-in for the Tencent QQ open SDK (not served): only the members this app calls.
// The QQ service is not rebuilt: the profile request answers as it does when QQ cannot be reached.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/** The QQ user's profile request. */
public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        String reason = token != null && token.isSessionValid() ? "QQ service not reachable" : "not logged in to QQ";
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new UiError(-1, reason)));
    }
}
