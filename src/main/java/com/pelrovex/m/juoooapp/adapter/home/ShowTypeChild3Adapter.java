/*
 * Shows only the cover image of a single-show category, passing home_bg_nodata and 10.0f to the
 * loader. Whole-row clicks are handled by RecommentAdapter.
 */
package com.pelrovex.m.juoooapp.adapter.home;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrovex.m.commentlibrary.image.GlideLoader;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.model.BaseShowModel;

import java.util.List;

public class ShowTypeChild3Adapter extends BaseQuickAdapter<BaseShowModel, BaseViewHolder> {

    public ShowTypeChild3Adapter( List<BaseShowModel> data) {
        super(R.layout.item_show_child_3, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseShowModel item) {
        ImageView ivShow = helper.getView(R.id.iv_show_img);
        GlideLoader.loadNetWorkResource(mContext, item.getPic(), R.mipmap.home_bg_nodata, ivShow,10.0f);
    }

}
