// Stand-in for the Weibo SDK 4.x (not served; the served 11.x has another API): only the members this app calls.
package com.sina.weibo.sdk.auth;

/** Why a Weibo authorization failed. */
public class WbConnectErrorMessage {
    private final String errorMessage;

    public WbConnectErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
