/*
 * A WebView whose only addition is that each call to setOverScrollMode also resets the screen
 * density through RudenessScreenHelper with the value 750.
 */
package com.pelrovex.m.juoooapp.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.pelrovex.m.juoooapp.utils.RudenessScreenHelper;

public class RudenessWebView extends WebView {
    public RudenessWebView(Context context) {
        super(context);
    }

    public RudenessWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RudenessWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RudenessWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 设置滚动模式后重新设置屏幕密度
     * @param mode
     */
    @Override
    public void setOverScrollMode(int mode) {
        super.setOverScrollMode(mode);
        // The reset runs after the superclass has applied the mode, so it happens on every
        // overscroll-mode change, including any made while the view is being built.
        RudenessScreenHelper.resetDensity(getContext(), 750);
    }
}
