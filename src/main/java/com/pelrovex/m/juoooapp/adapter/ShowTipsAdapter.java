/*
 * Shows each string of the given list as the tv_show_tip text of an item_show_tips row.
 */
package com.pelrovex.m.juoooapp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrovex.m.juoooapp.R;

import java.util.List;

public class ShowTipsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ShowTipsAdapter(List<String> data) {
        super(R.layout.item_show_tips,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
baseViewHolder.setText(R.id.tv_show_tip,s);
    }
}
