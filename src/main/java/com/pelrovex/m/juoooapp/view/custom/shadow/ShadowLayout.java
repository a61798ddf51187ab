/*
 * A FrameLayout that paints a white rounded card with a soft drop shadow behind its children. The
 * constructor fixes radius, shadow and padding in dp, and onDraw draws the card inset by the
 * shadow size so the blur has room inside the view bounds.
 */
package com.pelrovex.m.juoooapp.view.custom.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelrovex.m.juoooapp.utils.DisplayUtils;

/**
 * 带阴影的白色圆角卡片容器（圆角 8dp，阴影 5dp，四周留出阴影的内边距）
 */
public class ShadowLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float radius;
    private final float shadow;

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = DisplayUtils.dip2px(context, 8);
        shadow = DisplayUtils.dip2px(context, 5);
        // FrameLayout skips onDraw by default; without this the card and shadow would never be
        // drawn.
        setWillNotDraw(false);
        // 阴影层需要软件绘制
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setColor(Color.WHITE);
        // The shadow blurs by the full shadow size and drops shadow/3 downward, for example 5dp
        // gives about 1.7dp down.
        paint.setShadowLayer(shadow, 0, shadow / 3, Color.parseColor("#33000000"));
        int padding = (int) shadow;
        // Padding equal to the shadow keeps children inside the card. It is set after the super
        // constructor, so it replaces any padding given in XML.
        setPadding(padding, padding, padding, padding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The card is inset by the shadow on all four sides, matching the padding, which leaves
        // room for the blur and its downward offset.
        rect.set(shadow, shadow, getWidth() - shadow, getHeight() - shadow);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
