/*
 * Shrinks an image and blurs it as a Glide bitmap transformation, ignoring the requested output
 * size. transform draws the source scaled down into a pooled bitmap and passes it to FastBlur,
 * while equals, hashCode and updateDiskCacheKey give every instance the same cache key.
 */
package com.pelrovex.m.commentlibrary.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.pelrovex.m.juoooapp.utils.FastBlur;

import java.security.MessageDigest;

/**
 * Glide 模糊变换：缩小到 1/8 后模糊（半径 20）
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "com.pelrovex.m.commentlibrary.image.BlurTransformation";
    private static final int RADIUS = 20;
    /**
     * Divides both sides, e.g. a 100x60 source becomes 12x7; the max(1, …) keeps a 5x5 source at
     * 1x1 instead of 0x0.
     */
    private static final int SAMPLING = 8;

    public BlurTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = Math.max(1, toTransform.getWidth() / SAMPLING);
        int height = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // With the canvas scaled, the full-size source drawn at the origin fills the small bitmap
        // exactly.
        canvas.scale(1f / SAMPLING, 1f / SAMPLING);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);
        return FastBlur.doBlur(bitmap, RADIUS, true);
    }

    @Override
    public boolean equals(Object o) {
        // All instances are equal because none holds state; the constructor keeps no context.
        return o instanceof BlurTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Both constants are appended, so the digest covers ID followed by "208"; changing either
        // one gives a new disk key.
        messageDigest.update((ID + RADIUS + SAMPLING).getBytes(CHARSET));
    }
}
