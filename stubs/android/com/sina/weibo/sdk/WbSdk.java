// Stand-in for the Weibo SDK 4.x (not served; the served 11.x has another API): only the members this app calls.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

/** Holds the app's Weibo registration. */
public class WbSdk {
    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    /** The registration given to install, or null before it. */
    public static AuthInfo getAuthInfo() {
        return authInfo;
    }
}
