/*
 * Loads URL images into ImageViews through Glide, in overloads that add a placeholder, rounded
 * corners or a circular crop. Each overload builds its RequestOptions and then starts one request
 * bound to the given context.
 */
package com.pelrovex.m.commentlibrary.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 网络图片加载（Glide）
 */
public class GlideLoader {

    public static void loadNetWorkResource(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadNetWorkResource(Context context, String url, int placeholder, ImageView imageView) {
        // The same drawable shows while loading and when the load fails.
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * 圆角图片，radius 为像素，不大于 0 时不做圆角
     */
    public static void loadNetWorkResource(Context context, String url, int placeholder, ImageView imageView, float radius) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder);
        // The radius is cast to int, so 7.9 pixels becomes 7.
        if (radius > 0) {
            // Center-crop runs first, so the corners are rounded on the cropped image, not on the
            // original.
            options = options.transform(new CenterCrop(), new RoundedCorners((int) radius));
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * isCircle 为 true 时裁成圆形（头像）
     */
    public static void loadNetWorkResource(Context context, String url, int placeholder, ImageView imageView, boolean isCircle) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder);
        if (isCircle) {
            options = options.circleCrop();
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Same as the circle overload, but takes the view before the placeholder, and only reorders
     * the arguments.
     */
    public static void loadNetWorkResource(Context context, String url, ImageView imageView, int placeholder, boolean isCircle) {
        loadNetWorkResource(context, url, placeholder, imageView, isCircle);
    }
}
