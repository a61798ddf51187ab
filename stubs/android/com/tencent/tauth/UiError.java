// Stand-in for the Tencent QQ open SDK (not served): only the members this app calls.
package com.tencent.tauth;

/** Why a QQ request failed. */
public class UiError {
    private final int errorCode;
    private final String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "UiError " + errorCode + ": " + errorMessage;
    }
}
