// Stand-in for the Weibo SDK 4.x (not served; the served 11.x has another API): only the members this app calls.
package com.sina.weibo.sdk.auth;

/** A Weibo user's id and access token, as an authorization returns them. */
public class Oauth2AccessToken {
    private final String uid;
    private final String token;

    public Oauth2AccessToken(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
