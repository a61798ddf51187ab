/*
 * A bar indicator for an XBanner. A rounded grey track fills the view, and a coloured segment one
 * page wide slides along it. attachToViewPager hooks a scroll listener to the banner's ViewPager,
 * the listener stores page and fraction and calls invalidate, and onDraw turns those two values
 * into the segment's position.
 */
package com.pelrovex.m.juoooapp.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.pelrovex.m.juoooapp.R;
import com.stx.xhb.xbanner.XBanner;

/**
 * 轮播图的条形指示器：底条按页数等分，高亮的一段随翻页滑动
 */
public class UIndicator extends View {
    /**
     * Paint for the full-width background track.
     */
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Paint for the moving segment, in the app's accent colour.
     */
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One rectangle reused for both shapes so onDraw does not allocate.
     */
    private final RectF rect = new RectF();
    /**
     * Null until attachToViewPager is called; onDraw then draws only the track.
     */
    private ViewPager viewPager;
    /**
     * Index of the page at the left edge of the current scroll, as reported by onPageScrolled.
     */
    private int position;
    /**
     * Fraction from 0 to 1 of the way to the next page, so the segment moves smoothly during a
     * swipe.
     */
    private float offset;

    /**
     * Kept in a field so the same instance can be removed when the indicator is attached to
     * another banner.
     */
    private final ViewPager.OnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
            position = pos;
            offset = positionOffset;
            invalidate();
        }
    };

    public UIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#E6E6E6"));
        thumbPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    /**
     * Safe to call again; the listener is first removed from the old pager so it does not update
     * this view twice.
     */
    public void attachToViewPager(XBanner banner) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(listener);
        }
        viewPager = banner.getViewPager();
        viewPager.addOnPageChangeListener(listener);
        // Syncs with the current page at once instead of waiting for the first scroll event.
        position = viewPager.getCurrentItem();
        offset = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no pager or no adapter the count is 0 and only the track is drawn.
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // A radius of half the height makes both shapes pill-shaped at any view height.
        float r = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, r, r, trackPaint);
        if (count <= 0) {
            return;
        }
        // Each page gets an equal share of the width, for example 300 px over 3 pages gives 100
        // px.
        float thumb = getWidth() / (float) count;
        // Example: position 1 and offset 0.5 give left = 1.5 * 100 = 150, halfway between the
        // second and third slots.
        float left = (position + offset) * thumb;
        rect.set(left, 0, left + thumb, getHeight());
        canvas.drawRoundRect(rect, r, r, thumbPaint);
    }
}
