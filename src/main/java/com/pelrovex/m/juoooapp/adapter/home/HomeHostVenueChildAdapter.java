/*
 * Binds one theatre's shows into a horizontal strip, turning any entry without a picture into a
 * "more" tile whose rl_more click reaches the parent adapter's child click listener.
 */
package com.pelrovex.m.juoooapp.adapter.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrovex.m.commentlibrary.image.GlideLoader;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.model.home.HomeHostVenueModel;

import java.util.List;

public class HomeHostVenueChildAdapter extends BaseQuickAdapter<HomeHostVenueModel.TheatreListBean.ShowListBean, BaseViewHolder> {

    public HomeHostVenueChildAdapter(List<HomeHostVenueModel.TheatreListBean.ShowListBean> data) {
        super(R.layout.item_host_venue_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeHostVenueModel.TheatreListBean.ShowListBean item) {
        TextView tv_time = helper.getView(R.id.tv_time);
        ImageView iv_show_img = helper.getView(R.id.iv_show_img);
        View view_more = helper.getView(R.id.tv_more);
        // Both branches set all three visibilities because holders are recycled between show tiles
        // and more tiles; the time is made invisible rather than gone so its space stays reserved.
        if(item.getPic() == null){
            view_more.setVisibility(View.VISIBLE);
            iv_show_img.setVisibility(View.GONE);
            tv_time.setVisibility(View.INVISIBLE);
            // Only more tiles register this child click, so show tiles reach the parent only
            // through the item click.
            helper.addOnClickListener(R.id.rl_more);
        }else{
            view_more.setVisibility(View.GONE);
            iv_show_img.setVisibility(View.VISIBLE);
            tv_time.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_time, item.getShow_time());
            GlideLoader.loadNetWorkResource(mContext, item.getPic(), R.mipmap.home_bg_nodata, helper.getView(R.id.iv_show_img), 8);
        }
    }
}
