/*
 * Holds the single register_token string returned by an email registration-code request; it is
 * null until set.
 */
package com.pelrovex.m.juoooapp.model.login;

/**
 * 发送邮箱注册码的返回。
 */
public class RegisterEmailModel {

    private String register_token;

    public String getRegister_token() {
        return register_token;
    }

    public void setRegister_token(String register_token) {
        this.register_token = register_token;
    }
}
