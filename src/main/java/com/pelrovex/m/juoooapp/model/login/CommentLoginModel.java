/*
 * Holds the result of a login, register or password-reset call: a session token, a registration
 * time, a mobile-binding flag, and the bind and reset tokens. LoginFragment reads token and
 * regtime from this class after a successful password login.
 */
package com.pelrovex.m.juoooapp.model.login;

/**
 * 登录、注册与找回密码的返回。regtime 以 int 存入 SP "register_time"。
 */
public class CommentLoginModel {

    private String token;
    /**
     * An int, so it reads 0 when never set.
     */
    private int regtime;
    /**
     * A primitive boolean, so it is false unless set.
     */
    private boolean bind_mobile;
    private String bind_token;
    private String user_type;
    private String reset_token;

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

    public boolean isBind_mobile() {
        return bind_mobile;
    }

    public void setBind_mobile(boolean bind_mobile) {
        this.bind_mobile = bind_mobile;
    }

    public String getBind_token() {
        return bind_token;
    }

    public void setBind_token(String bind_token) {
        this.bind_token = bind_token;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getReset_token() {
        return reset_token;
    }

    public void setReset_token(String reset_token) {
        this.reset_token = reset_token;
    }
}
