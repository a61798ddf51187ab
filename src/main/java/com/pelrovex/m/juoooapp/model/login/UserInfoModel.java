/*
 * Holds the result of binding a mobile number: a token, a registration time and an optional User.
 * User is a nested class that implements Serializable, so it can be put into a Bundle or Intent on
 * its own; the outer class does not.
 */
package com.pelrovex.m.juoooapp.model.login;

import java.io.Serializable;

/**
 * 绑定手机的返回：user 非空表示该手机已属于另一账号。
 */
public class UserInfoModel {

    private String token;
    private int regtime;
    private User user;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getRegtime() {
        return regtime;
    }

    public void setRegtime(int regtime) {
        this.regtime = regtime;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Nickname, photo and token of the account that already owns the number. Its token is separate
     * from the outer token field.
     */
    public static class User implements Serializable {

        private String nick_name;
        private String photo;
        private String token;

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
