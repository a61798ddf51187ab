/*
 * Generic envelope that every API response is parsed into, with code, message and payload set
 * through plain accessors.
 */
package com.pelrovex.m.juoooapp.net.retrofit;

/**
 * 接口统一返回：code "200" 为成功，data 为数据，其他 code 的说明在 msg。
 */
public class Result<T> {
    /**
     * Kept as a String, so "200" has to be compared as text, not as a number.
     */
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
