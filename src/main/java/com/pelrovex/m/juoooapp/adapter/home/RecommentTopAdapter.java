/*
 * Binds one card layout per show: week and time labels, city and venue, cover image, a title with
 * highlighted words, price, a type badge and wrapping support tags. The top spacer is shown only
 * on the card at adapter position 0. The adapter passes a null data list to the base class at
 * construction.
 */
package com.pelrovex.m.juoooapp.adapter.home;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.pelrovex.m.commentlibrary.image.GlideLoader;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.adapter.ShowTipsAdapter;
import com.pelrovex.m.juoooapp.constact.Constact;
import com.pelrovex.m.juoooapp.model.CommnetShowModel;

import java.util.Map;

public class RecommentTopAdapter extends BaseQuickAdapter<CommnetShowModel, BaseViewHolder> {
    public RecommentTopAdapter(){
        super(R.layout.item_recomment_show,null);
    }
    @Override
    protected void convert(BaseViewHolder helper, CommnetShowModel item) {
        View viewTop = helper.getView(R.id.view_top);
        Map<String, String> time = item.getTime();
        ImageView mItemImage = helper.getView(R.id.iv_show_icon);
        helper.setText(R.id.tv_week, time.get("time2"));
        helper.setText(R.id.tv_time, time.get("time1"));
        TextView tvDetail = helper.getView(R.id.tv_detail);
        helper.setText(R.id.tv_address, item.getCity_name() + " | " + item.getVenue_name());
        GlideLoader.loadNetWorkResource(mContext, item.getPic(), R.mipmap.home_bg_nodata, helper.getView(R.id.iv_show_img),8.0f);
        // Highlight span tags are rewritten as font tags with colour #FF6743 and parsed with
        // Html.fromHtml, so the marked words keep their colour without manual spans.
        tvDetail.setText(Html.fromHtml(item.getName().replace("<span class='c_ff6'>", "<font color=\"#FF6743\">").replace("</span>", "</font>")));
        if (item.getMin_price() == 0) {
            helper.setText(R.id.tv_show_price, "待定");
            helper.setText(R.id.tv_price_unit, "");
        } else {
            // The price is joined as it is, without the NumberUtils formatting that
            // RecommentAdapter uses.
            helper.setText(R.id.tv_show_price, "¥" + item.getMin_price());
            helper.setText(R.id.tv_price_unit, "起");
        }
        // A tag type of 0 hides the badge, 1 and 2 both show icon_show_type_1, and any other value
        // leaves the badge's visibility and image as the recycled view had them.
        int tagType = Constact.getShowType(item.getTag_icon());
        switch (tagType) {
            case 0://无
                mItemImage.setVisibility(View.GONE);
                break;
            case 1:
                mItemImage.setVisibility(View.VISIBLE);
                mItemImage.setImageResource(R.mipmap.icon_show_type_1);
                break;
            case 2:
                mItemImage.setVisibility(View.VISIBLE);
                mItemImage.setImageResource(R.mipmap.icon_show_type_1);
        }
        // Only the card at adapter position 0 shows the top spacer; every other card hides it.
        viewTop.setVisibility(helper.getAdapterPosition() == 0?View.VISIBLE:View.GONE);
        RecyclerView rvTips = helper.getView(R.id.rv_tips);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        //是否允许换行 0 不 1允许
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        //主轴排序方式
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rvTips.setLayoutManager(layoutManager);
        rvTips.setAdapter(new ShowTipsAdapter(item.getSupport_desc()));
    }

}
