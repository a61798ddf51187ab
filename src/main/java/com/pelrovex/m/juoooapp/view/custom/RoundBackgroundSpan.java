package com.pelrovex.m.juoooapp.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

import com.pelrovex.m.juoooapp.utils.DisplayUtils;

/**
 * 圆角背景
 */
public class RoundBackgroundSpan extends ReplacementSpan {
    private int bgColor;
    private int textColor;
    private int mSize;//背景宽
    private int mRadius;//背景圆角
    private Context context;

    public RoundBackgroundSpan(int bgColor, int textColor, int mRadius, Context context) {
        super();
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.mRadius = mRadius;
        this.context = context;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // mSize is recomputed on every measure pass and read later by draw, so draw depends on
        // getSize having run for the same text. The text is measured at the size draw uses.
        // Example: text 40px wide with radius 8 gives mSize 56.
        float textSize = paint.getTextSize();
        paint.setTextSize(labelTextSize());
        mSize = (int) (paint.measureText(text, start, end) + 2 * mRadius);//文本宽度加上两侧圆角
        paint.setTextSize(textSize);
        // The extra 20px is a left gap before the background. draw shifts the rectangle and the
        // text by the same 20, so change both together. With mSize 56 the span reports 76.
        return mSize + 20;//这里的可以理解为背景宽度
    }


    /**
     * 继承抽象类ReplacementSpan  需重写draw方法
     * @param canvas 绘制用的画布
     * @param text 绘制到画布上---textview上的文本串
     * @param start 文本开始绘制的位置
     * @param end 文本结束绘制的位置
     * @param x 绘制的横坐标
     * @param top
     * @param y 文字基线的纵坐标
     * @param bottom
     * @param paint
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        //保存前一个画笔的使用颜色，绘制结束后再设置回去
        int color = paint.getColor();
        float strokeWidth = paint.getStrokeWidth();
        float textSize = paint.getTextSize();
        Shader shader = paint.getShader();

        //画背景
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);

        //新建一个线性渐变，前两个参数是渐变开始的点坐标，第三四个参数是渐变结束的点的坐标，然后是渐变的起止颜色。
        // 最后一个参数平铺方式，这里表示超出渐变线之外的部分使用边缘颜色
        LinearGradient linearGradientToR = new LinearGradient(
                x + 20,
                (paint.descent() - paint.ascent()) / 2,
                x + mSize + 20,
                (paint.descent() - paint.ascent()) / 2,
                Color.RED,
                Color.GREEN,
                Shader.TileMode.CLAMP);

        paint.setShader(linearGradientToR);
        paint.setAntiAlias(true);//抗锯齿
        // The rectangle runs from the font's ascent to its descent around baseline y, not from the
        // line's top to its bottom.
        RectF rect = new RectF(x + 20, y + paint.ascent(), x + mSize + 20, y
                + paint.descent());// 设置个新的长方形，扫描测量
        canvas.drawRoundRect(rect, mRadius, mRadius, paint);//第二个参数是x半径，第三个参数是y半径

        //画文字
        paint.setShader(null);
        paint.setColor(textColor);
        // The text size is fixed here and does not depend on the TextView's size. getSize and the
        // textWidth below measure at this size.
        paint.setTextSize(labelTextSize());
        paint.setStyle(Paint.Style.FILL);
        float textWidth = (int) paint.measureText(text, start, end);
        paint.setStrokeWidth(textWidth);
        paint.setTypeface(Typeface.DEFAULT);

        // Centres the text inside the mSize-wide background, which starts after the 20px gap.
        canvas.drawText(text, start, end, x + ((mSize - 2.5f) - textWidth) / 2 + 20, y, paint);//注意位置的调整


        //把画笔颜色设置回去
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setTextSize(textSize);
        paint.setShader(shader);
    }

    /**
     * The label's fixed text size, which getSize measures at and draw draws at.
     */
    private float labelTextSize() {
        return (float) (DisplayUtils.dp2sp(context, 24) * 1.5);
    }


}
