/*
 * A Drawable placeholder whose inner drawable can be set after creation, so a span or view can
 * hold it before the real image is ready. Size comes from this object's own bounds, and drawing,
 * alpha and colour filter all go to the inner drawable when one is set.
 */
package com.pelrovex.m.juoooapp.utils.drawableUtils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * 包一层的 Drawable：尺寸由自身 bounds 决定，绘制交给 drawable（可后来再赋值）
 */
public class URLDrawable extends Drawable {
    /**
     * Public and mutable; the holder must set bounds on both objects and invalidate its view after
     * assigning it, or nothing new is drawn.
     */
    public Drawable drawable;

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (drawable != null) {
            drawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // Always reports translucent, whatever the inner drawable is, so the system never treats
        // it as opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
