/*
 * Sets the gaps around items in a RecyclerView laid out by a StaggeredGridLayoutManager. The left
 * and right insets depend on whether the item's span index is odd or even. The type passed to the
 * constructor selects the rule set: 1 uses the mode-1 margins, and any other value uses the second
 * set. All sizes are dp values converted to pixels with DisplayUtils.dip2px and the stored
 * context.
 */
package com.pelrovex.m.juoooapp.view.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.pelrovex.m.juoooapp.utils.DisplayUtils;

/**
 * 功能描述：recyecleview列表项目之间的间距控制
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = SpaceItemDecoration.class.getName();
    private Context context;
    private int type;

    public SpaceItemDecoration(Context context, int type) {
        this.context = context;
        this.type = type;//1为商城中的商品列表排列 2普通列表排列
    }

    //type=1的进行个性化的上下左右间距控制，前两个条目的上边距为5dp
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        // The cast requires the item to be laid out by a StaggeredGridLayoutManager; any other
        // layout params would throw ClassCastException here.
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams)
                view.getLayoutParams();
        if (type == 1) {
            // Adapter positions 0 and 1 get a 5dp top gap; the left value set here is always
            // replaced by the span branch below.
            if (itemPosition < 2) outRect.top = outRect.left = DisplayUtils.dip2px(context, 5);
            // An odd span, such as column 1 of a two-column grid, gets 3dp left and 15dp right,
            // and an even span gets the mirror values, so the outer edges are wider than the gap
            // between columns.
            if ((params.getSpanIndex() % 2) != 0) {
                outRect.left = DisplayUtils.dip2px(context, 3);
                outRect.right = DisplayUtils.dip2px(context, 15);
            } else {
                outRect.left = DisplayUtils.dip2px(context, 15);
                outRect.right = DisplayUtils.dip2px(context, 3);
            }
        } else {
            // Adapter position 0 keeps all-zero insets in this mode.
            if (itemPosition != 0) {
                if ((params.getSpanIndex() % 2) != 0) {
                    outRect.left = DisplayUtils.dip2px(context, 2);
                    outRect.right = DisplayUtils.dip2px(context, 3);
                } else {
                    outRect.left = DisplayUtils.dip2px(context, 14);
                    outRect.right = DisplayUtils.dip2px(context, 2);
                }
            }
        }
        Log.e("itemspace", params.getSpanIndex() + "---" + itemPosition);
    }


}
