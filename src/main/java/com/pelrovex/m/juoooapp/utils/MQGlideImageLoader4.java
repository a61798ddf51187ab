package com.pelrovex.m.juoooapp.utils;

import com.meiqia.meiqiasdk.imageloader.MQImageLoader;

/**
 * 在线客服的图片加载器，交给客服 SDK（客服界面不在本应用里，SDK 不调用它画图）
 */
public class MQGlideImageLoader4 extends MQImageLoader {
}
