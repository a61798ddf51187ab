package com.pelrovex.m.juoooapp.utils;

import com.meiqia.meiqiasdk.imageloader.MQImageLoader;

/**
 * 在线客服的图片加载（Glide 4）
 */
public class MQGlideImageLoader4 extends MQImageLoader {
}
