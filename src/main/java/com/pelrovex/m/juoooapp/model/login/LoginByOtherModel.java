/*
 * Holds a third-party account's identity: uid, openid, nickname and avatar. The constructor fills
 * all four at once, and the setters allow later changes. The constructor stores its arguments as
 * given, so null or empty values pass through unchanged.
 */
package com.pelrovex.m.juoooapp.model.login;

/**
 * 第三方登录的用户信息，以 JSON 作为 auth_user 发送。
 */
public class LoginByOtherModel {

    private String uid;
    private String openid;
    private String nickname;
    private String avatar;

    public LoginByOtherModel(String uid, String openid, String nickname, String avatar) {
        this.uid = uid;
        this.openid = openid;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
