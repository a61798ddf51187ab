/*
 * Fills one cell of a horizontal privilege list. The type passed in at construction picks how
 * price or time is shown for every cell, and cells whose schedule id is not positive hide their
 * content.
 */
package com.pelrovex.m.juoooapp.adapter.home;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrovex.m.commentlibrary.image.GlideLoader;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.model.home.HomeVipModel;

import java.util.List;

public class HomeVipChildAdapter extends BaseQuickAdapter<HomeVipModel.ShowInfoBean,BaseViewHolder> {
    /**
     * Uses the same type codes as the parent section's item type: 1, 2, 3 and 4 each select a
     * layout of the value and unit texts below.
     */
    private int type;
    public HomeVipChildAdapter(int type,List<HomeVipModel.ShowInfoBean> list){
        super(R.layout.item_home_vip_child,list);
        this.type=type;

    }

    @Override
    protected void convert(BaseViewHolder helper, HomeVipModel.ShowInfoBean item) {
         GlideLoader.loadNetWorkResource(mContext,item.getPic(),
                R.mipmap.home_bg_nodata,helper.getView(R.id.iv_vip_show_img), 8.0f);
        TextView tv_vip_value=helper.getView(R.id.tv_vip_value);
        TextView tv_vip_unit=helper.getView(R.id.tv_vip_unit);
        LinearLayout ll_bot=helper.getView(R.id.ll_bot);
        ImageView iv_vip_show_img=helper.getView(R.id.iv_vip_show_img);
        RelativeLayout rl_status=helper.getView(R.id.rl_status);
        // INVISIBLE rather than GONE keeps the hidden views' space, so such a cell still takes up
        // its slot in the row.
        if(item.getSchedular_id() <= 0){
            ll_bot.setVisibility(View.INVISIBLE);
            iv_vip_show_img.setVisibility(View.INVISIBLE);
            rl_status.setVisibility(View.INVISIBLE);
        }else {
            ll_bot.setVisibility(View.VISIBLE);
            iv_vip_show_img.setVisibility(View.VISIBLE);
            rl_status.setVisibility(
                    item.getStatus()!=null && item.getStatus()==0?View.VISIBLE:View.GONE);
        }
        switch(type){
            case 3:
                tv_vip_unit.setText("开始");
                tv_vip_value.setText(""+item.getPre_time());
                tv_vip_value.setTextSize(13);
                break;
            case 1:
                // The value shows the fixed price and the unit text shows the regular price struck
                // through; case 4 does the same with a value of ¥0.
                tv_vip_value.setText("¥"+item.getFixed_price());
                tv_vip_unit.setText("¥"+item.getPrice());
                tv_vip_unit.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                break;
            case 4:
                tv_vip_value.setText("¥0");
                tv_vip_unit.setText("¥"+item.getPrice());
                tv_vip_unit.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                break;
            case 2:
                tv_vip_unit.setText(mContext.getString(R.string.discount_unit));
                tv_vip_value.setText(""+item.getMin_discount());
                break;
        }
    }


}
