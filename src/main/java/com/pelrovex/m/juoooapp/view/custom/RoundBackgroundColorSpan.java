/*
 * Draws a span of text as an outlined rounded label: the outline in bgColor and the text in
 * textColor. It is set apart from the text before it by a 4dp gap. getSize reserves the gap, the
 * text width and a radius on each side, and draw lays out the outline and text inside that same
 * width.
 */
package com.pelrovex.m.juoooapp.view.custom;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.pelrovex.m.juoooapp.utils.DisplayUtils;

/**
 * 圆角描边标签：bgColor 画边框，textColor 画文字，与前文隔开 4dp
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {
    private final int bgColor;
    private final int textColor;
    /**
     * Used as given in pixels, both as the corner radius and as the padding on each side of the
     * text.
     */
    private final int mRadius;
    /**
     * Converted from 4dp once in the constructor.
     */
    private final int mGap;

    public RoundBackgroundColorSpan(int bgColor, int textColor, int radius, Context context) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.mRadius = radius;
        this.mGap = DisplayUtils.dip2px(context, 4);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Example: text 60 px, radius 8 and a gap of 8 px at density 2 give 60 + 16 + 8 = 84 px.
        // fm is not changed, so line height stays that of the text.
        return (int) (paint.measureText(text, start, end) + 2 * mRadius) + mGap;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The shared paint's colour, style and stroke width are saved here and restored at the end
        // so the text after this span draws normally.
        int color = paint.getColor();
        Paint.Style style = paint.getStyle();
        float strokeWidth = paint.getStrokeWidth();
        float textWidth = paint.measureText(text, start, end);
        // 边框
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.STROKE);
        // A 1 px outline, independent of screen density.
        paint.setStrokeWidth(1f);
        paint.setAntiAlias(true);
        // The box runs from the ascent to the descent around baseline y, so it hugs the glyphs,
        // not the full line height.
        RectF rect = new RectF(x + mGap, y + paint.ascent(), x + mGap + textWidth + 2 * mRadius, y + paint.descent());
        canvas.drawRoundRect(rect, mRadius, mRadius, paint);
        // 文字
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        // Text starts one radius inside the box and sits on the same baseline as the surrounding
        // text.
        canvas.drawText(text, start, end, x + mGap + mRadius, y, paint);
        paint.setColor(color);
        paint.setStyle(style);
        paint.setStrokeWidth(strokeWidth);
    }
}
