package com.pelrovex.m.juoooapp.model.login;

/**
 * 发送绑定手机短信的返回，内容不被读取。
 */
public class BindTelCodeMobel {
}
