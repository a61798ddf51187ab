/*
 * Starts Weibo SSO authorization and passes the outcome to one listener kept in a static field.
 * setListener must be called before authorization finishes, or the result is dropped.
 */
package com.pelrovex.m.juoooapp.utils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * 微博授权登录：结果交给 setListener 设置的监听（静态保存，startSinaWeiBo 时使用）
 */
public class WbAuthUtils {
    /**
     * Static, so the listener set through any instance is shared by every call, and each new
     * setListener replaces the previous one.
     */
    private static onSuccessListener listener;

    /**
     * An instance method that writes the static field; callers need an object to set the listener
     * even though startSinaWeiBo is static.
     */
    public void setListener(onSuccessListener l) {
        listener = l;
    }

    public static void startSinaWeiBo(SsoHandler ssoHandler) {
        ssoHandler.authorize(new WbAuthListener() {
            @Override
            public void onSuccess(Oauth2AccessToken token) {
                // 交出 uid 与 token，昵称、头像为空
                if (listener != null) listener.onSuccess(token.getUid(), token.getToken(), "", "");
            }

            @Override
            public void cancel() {
                // A user cancel is sent to onFailure with a fixed message, so listeners cannot
                // tell it apart from an SDK error except by that text.
                if (listener != null) listener.onFailure("取消授权");
            }

            @Override
            public void onFailure(WbConnectErrorMessage errorMessage) {
                if (listener != null) listener.onFailure(errorMessage.getErrorMessage());
            }
        });
    }

    public interface onSuccessListener {
        void onSuccess(String uid, String token, String name, String icon);

        void onFailure(String error);
    }
}
