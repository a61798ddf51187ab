package com.pelrovex.m.juoooapp.receiver;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 极光推送的接收器
 *
 */
public class PushReceiver extends JPushMessageReceiver {

}
