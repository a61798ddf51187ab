/*
 * Carries an event type and a string payload between components; both are fixed when the event is
 * built.
 */
package com.pelrovex.m.juoooapp.manger;

/**
 * EventBus 事件：类型加一段文字。
 */
public class MessageEvent {
    /**
     * Kinds of event; what the message holds depends on the type.
     */
    public enum TypeEvent {
        /**
         * 消息已读状态变化
         */
        NOTICE,
        /**
         * 登录（message 为 token）或退出（message 为 ""）
         */
        EVENLOGIN,
        /**
         * 切换城市，message 为城市 JSON
         */
        SETCITY,
        /**
         * 支付结束，message 为要打开的页面
         */
        PAYRESULT
    }

    private final TypeEvent type;
    private final String message;

    /**
     * Both fields are final, so a posted event cannot be changed by its receivers.
     */
    public MessageEvent(TypeEvent type, String message) {
        this.type = type;
        this.message = message;
    }

    public TypeEvent getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
