/*
 * Lists the search words of a RecommentAdapter search row, putting each model's word into
 * item_show_search. Clicks are handled by RecommentAdapter, and the constructor keeps the given
 * type in a field.
 */
package com.pelrovex.m.juoooapp.adapter.home;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.model.BaseShowModel;

import java.util.List;

public class ShowSearchAdapter extends BaseQuickAdapter<BaseShowModel, BaseViewHolder> {
    private int type;
    public ShowSearchAdapter(int type,@Nullable List<BaseShowModel> data) {
        super(R.layout.item_show_search, data);
        this.type = type;
    }


    @Override
    protected void convert(BaseViewHolder helper, BaseShowModel item) {
        helper.setText(R.id.tv_word,item.getWord());
    }
}
