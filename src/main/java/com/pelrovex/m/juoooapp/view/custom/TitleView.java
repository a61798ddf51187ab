/*
 * A LinearLayout that inflates R.layout.item_comment_title into itself; every constructor chains
 * to the three-argument one, so init runs exactly once.
 */
package com.pelrovex.m.juoooapp.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pelrovex.m.juoooapp.R;

/**
 * 功能描述：详情底部评论标题
 */
public class TitleView extends LinearLayout {
    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        inflate(context, R.layout.item_comment_title, this);

    }
}
