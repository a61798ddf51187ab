// Stand-in for the Weibo SDK 4.x (not served; the served 11.x has another API): only the members this app calls.
package com.sina.weibo.sdk.auth;

/** Answer to a Weibo authorization. */
public interface WbAuthListener {
    void onSuccess(Oauth2AccessToken token);

    void cancel();

    void onFailure(WbConnectErrorMessage errorMessage);
}
