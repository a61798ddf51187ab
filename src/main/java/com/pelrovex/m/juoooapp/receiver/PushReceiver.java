/*
 * Turns each JPush custom message into a stored, unread MessageV3Model and announces it. If extra
 * is present, fastjson parses it first. Title, content, receipt time and the unread flag then
 * overwrite whatever the JSON held. The row is inserted through the application's DAO session, and
 * an EventBus NOTICE event with "true" tells subscribers that a notice arrived.
 */
package com.pelrovex.m.juoooapp.receiver;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alibaba.fastjson.JSON;
import com.pelrovex.m.juoooapp.SampleApplicationLike;
import com.pelrovex.m.juoooapp.manger.MessageEvent;
import com.pelrovex.m.juoooapp.model.message.MessageV3Model;

import org.greenrobot.eventbus.EventBus;

/**
 * 极光推送的接收器
 * 自定义消息存为一条未读 MessageV3Model：标题、内容取消息本身，extra 为 JSON（noticeType "1" 推荐 / "2" 系统，缺省为系统；uri，url）
 */
public class PushReceiver extends JPushMessageReceiver {

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        MessageV3Model model = TextUtils.isEmpty(customMessage.extra) ? new MessageV3Model() : JSON.parseObject(customMessage.extra, MessageV3Model.class);
        if (TextUtils.isEmpty(model.getNoticeType())) {
            model.setNoticeType("2");
        }
        model.setTitle(customMessage.title);
        model.setContent(customMessage.message);
        // Local receipt time in milliseconds, not a value from the payload.
        model.setTime(System.currentTimeMillis());
        model.setRead(false);
        SampleApplicationLike.getInstance().getDaoSession().getMessageV3ModelDao().insert(model);
        EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.NOTICE, "true"));
    }
}
