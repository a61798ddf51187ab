/*
 * Holds which third-party login options are enabled for Android, as three boolean flags nested
 * under an android object. Any flag never set reads false, and getAndroid returns null until
 * setAndroid is called.
 */
package com.pelrovex.m.juoooapp.model.login;

public class LoginTypeModel {

    private AndroidBean android;

    public AndroidBean getAndroid() {
        return android;
    }

    public void setAndroid(AndroidBean android) {
        this.android = android;
    }

    public static class AndroidBean {

        private boolean wechat;
        private boolean sina;
        private boolean qq;

        public boolean isWechat() {
            return wechat;
        }

        public void setWechat(boolean wechat) {
            this.wechat = wechat;
        }

        public boolean isSina() {
            return sina;
        }

        public void setSina(boolean sina) {
            this.sina = sina;
        }

        public boolean isQq() {
            return qq;
        }

        public void setQq(boolean qq) {
            this.qq = qq;
        }
    }
}
