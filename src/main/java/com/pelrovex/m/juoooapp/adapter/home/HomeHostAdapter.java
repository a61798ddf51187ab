/*
 * Binds each hot-show entry to a row holding its show name and a network cover image, loaded
 * through GlideLoader with the no-data mipmap passed as its fallback resource and a final argument
 * of 8.
 */
package com.pelrovex.m.juoooapp.adapter.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrovex.m.commentlibrary.image.GlideLoader;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.model.home.HomeHostModel;

public class HomeHostAdapter extends BaseQuickAdapter<HomeHostModel.HotsShowListBean, BaseViewHolder> {
    public HomeHostAdapter() {
        super(R.layout.item_home_host, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeHostModel.HotsShowListBean item) {
        helper.setText(R.id.tv_host_name,item.getShow_name());
        GlideLoader.loadNetWorkResource(mContext,item.getPic(),R.mipmap.home_bg_nodata,
                helper.getView(R.id.iv_host_img),8);
    }
}
