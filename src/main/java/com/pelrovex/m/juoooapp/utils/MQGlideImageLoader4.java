package com.pelrovex.m.juoooapp.utils;

import com.meiqia.meiqiasdk.imageloader.MQImageLoader;

/**
 * 在线客服 SDK 的图片加载器：打开客服前交给 MQImage.setImageLoader
 */
public class MQGlideImageLoader4 extends MQImageLoader {
}
