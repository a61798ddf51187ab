/*
 * Renders each show of a venue row with its image, name and a date line made of timeNew's time1
 * followed directly by time2. It registers ll_item and the image as child-click targets, so
 * RecommentAdapter's child-click listener opens the show page for either.
 */
package com.pelrovex.m.juoooapp.adapter.home;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrovex.m.commentlibrary.image.GlideLoader;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.model.BaseShowModel;

import java.util.List;
import java.util.Map;

public class ShowTypeVenueAdapter extends BaseQuickAdapter<BaseShowModel, BaseViewHolder> {
    private int type;

    public ShowTypeVenueAdapter(int type, List<BaseShowModel> data) {
        super(R.layout.item_show_child_venue, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseShowModel item) {
        ImageView ivShowImg = helper.getView(R.id.iv_show_img);
        GlideLoader.loadNetWorkResource(mContext, item.getPic(), ivShowImg);
        helper.addOnClickListener(R.id.iv_show_img);
        helper.setText(R.id.tv_show_name, item.getShow_name());
        Map<String, String> timeNew = item.getTimeNew();
        // A missing time key is appended as the text null, because string joining turns null into
        // that word.
        helper.setText(R.id.tv_show_time, timeNew.get("time1") + timeNew.get("time2"));
        helper.addOnClickListener(R.id.ll_item).addOnClickListener(R.id.iv_show_img);

    }

}
