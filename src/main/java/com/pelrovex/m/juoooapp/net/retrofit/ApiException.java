/*
 * Carries a failure's code and a message for the user, and ExceptionHandler maps any Throwable
 * from a request into one. displayMessage starts out equal to the message, but it can be replaced
 * without changing getMessage.
 */
package com.pelrovex.m.juoooapp.net.retrofit;

import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * 请求失败：服务器返回的 code 与提示，或由网络、解析错误转换而来。
 */
public class ApiException extends Exception {
    private final int code;
    private String displayMessage;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
        this.displayMessage = msg;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public static class ExceptionHandler {
        /**
         * HTTP 错误保留其状态码；网络错误 1002，解析错误 1001，其他 1000。
         */
        public static ApiException handlerException(Throwable e) {
            if (e instanceof HttpException) {
                // The HTTP status is kept: a 404 response, for example, yields code 404 with the
                // generic network message.
                return new ApiException(((HttpException) e).code(), "网络错误");
            } else if (e instanceof IOException) {
                // Any other IOException, such as a timeout or a lost connection, lands here.
                return new ApiException(1002, "网络连接失败，请检查网络");
            } else if (e instanceof JsonParseException) {
                return new ApiException(1001, "数据解析错误");
            }
            // Anything unmatched, including a null e, becomes code 1000.
            return new ApiException(1000, "未知错误");
        }
    }
}
