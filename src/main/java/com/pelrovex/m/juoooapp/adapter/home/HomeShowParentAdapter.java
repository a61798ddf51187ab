/*
 * Binds each home-page show section. The header shows the section's featured show: title, date
 * texts, city and venue, poster and schedule line. Below it, a horizontal nested list shows
 * further shows through a fresh HomeShowChildAdapter. Clicks on the header or on a nested show
 * pass a show URL to the one OnJumpClickUrlListen, and the more button passes the section's
 * category id. The listener is read at click time, so setting it after rows are bound still works.
 */
package com.pelrovex.m.juoooapp.adapter.home;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrovex.m.commentlibrary.image.GlideLoader;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.constact.Constact;
import com.pelrovex.m.juoooapp.model.BaseShowModel;
import com.pelrovex.m.juoooapp.model.home.HomeShowModel;
import com.pelrovex.m.juoooapp.utils.drawableUtils.URLDrawable;
import com.pelrovex.m.juoooapp.view.custom.CenterAlignImageSpan;

import java.util.Map;

// 首页演出列表
public class HomeShowParentAdapter extends BaseQuickAdapter<HomeShowModel,BaseViewHolder> {
    public HomeShowParentAdapter() {
        super(R.layout.item_home_show_parent, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeShowModel item) {
        // Keys time1 and time2 of the featured show's time map fill the date and weekday views.
        Map<String, String> map = item.getListBean().getTime();
        helper.setText(R.id.tv_title, item.getTitle());
        ImageView iv_show_icon = helper.getView(R.id.iv_show_icon);
        BaseShowModel showModel = item.getListBean();
        helper.setText(R.id.tv_time, map.get("time1"));
        helper.setText(R.id.tv_week, map.get("time2"));
        helper.setText(R.id.tv_address, showModel.getCity_name() + " | " + showModel.getVenue_name());
        GlideLoader.loadNetWorkResource(mContext, showModel.getPic(), helper.getView(R.id.iv_show_img));
        RecyclerView rv = helper.getView(R.id.rv_show_child);
        // A new layout manager and child adapter are made on every bind, so the nested list always
        // shows this item's list and not that of the item a recycled holder showed before.
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        HomeShowChildAdapter homeShowAdapter = new HomeShowChildAdapter(item.getList());
        rv.setAdapter(homeShowAdapter);
        helper.getView(R.id.ll_top).setOnClickListener(v -> {
            if (onJumpClickUrlListen != null)
                onJumpClickUrlListen.jumpUrl(item.getListBean().getUrl());
        });
        helper.getView(R.id.rv_show_more).setOnClickListener(
                v -> {
                    if (onJumpClickUrlListen != null)
                        onJumpClickUrlListen.jumpShowType(item.getCat_id());
                });
        // Position is resolved against the child adapter, so a click opens the URL of that nested
        // show rather than the featured one.
        homeShowAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (onJumpClickUrlListen != null)
                onJumpClickUrlListen.jumpUrl(homeShowAdapter.getItem(position).getUrl());
        });
        iv_show_icon.setVisibility(View.GONE);
        TextView view=helper.getView(R.id.tv_detail);
        // Type 0 shows the schedule name as plain text, and types 1 and 2 prefix it with an icon.
        int type=Constact.getShowTypes(item.getListBean().getIco());
        switch (type) {
            case 0:
                helper.setText(R.id.tv_detail, showModel.getSchedular_name());
                break;
            case 1:
            case 2:
                // 标题前插入与文字等高的图标
                float ss= view.getTextSize()+5.0f;
                // The image span replaces the first of the two leading spaces, and the second
                // stays as a gap between the icon and the name.
                String detail="  "+showModel.getSchedular_name();
                SpannableString spannableString=new SpannableString(detail);
                Bitmap bit=((BitmapDrawable)mContext.getResources().getDrawable(R.mipmap.show_type_mine)).getBitmap();
                float bl=bit.getWidth()*1.0f/bit.getHeight();
                Drawable drawable = new BitmapDrawable(mContext.getResources(), bit);
                drawable.setBounds(0, 0, (int)(bl*ss), (int)ss);
                URLDrawable urlDrawable=new URLDrawable();
                urlDrawable.setBounds(0, 0,  (int)(bl*ss), (int)ss);
                urlDrawable.drawable = drawable;
                urlDrawable.invalidateSelf();
                CenterAlignImageSpan span2=new CenterAlignImageSpan(urlDrawable);
                spannableString.setSpan(span2,0,1,1);
                view.setText(spannableString);
        }
    }

    private OnJumpClickUrlListen onJumpClickUrlListen;

    public void setJumpListen(OnJumpClickUrlListen jumpClickUrlListen) {
        onJumpClickUrlListen = jumpClickUrlListen;
    }

    public interface OnJumpClickUrlListen {
        void jumpUrl(String url);

        void jumpShowType(String catId);
    }
}
