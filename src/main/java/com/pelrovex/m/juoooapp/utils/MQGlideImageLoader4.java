package com.pelrovex.m.juoooapp.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meiqia.meiqiasdk.imageloader.MQImageLoader;

/**
 * 在线客服的图片加载（Glide 4）
 */
public class MQGlideImageLoader4 extends MQImageLoader {

    @Override
    public void displayImage(Context context, ImageView imageView, String path, int loadingResId, int failResId, int width, int height) {
        Glide.with(context)
                .load(path)
                .apply(new RequestOptions().placeholder(loadingResId).error(failResId).override(width, height))
                .into(imageView);
    }
}
