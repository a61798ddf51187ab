/*
 * Renders each seat of an electronic ticket order: its seat number, a price block, and a
 * background, tag and text color chosen by the seat's status string. The price block takes one of
 * two shapes keyed on display_price_name. When it is 0, a special caption holds only the display
 * price; when it is null or any other value, the normal name, price and optional original price
 * appear.
 */
package com.pelrovex.m.juoooapp.adapter.eticket;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.model.eticket.ETicketInfoModel;

public class EticketDetailAdapter extends BaseQuickAdapter<ETicketInfoModel.SeatBean, BaseViewHolder> {

    public EticketDetailAdapter() {
        super(R.layout.item_eticket_seat, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ETicketInfoModel.SeatBean item) {
        LinearLayout ll_normal = helper.getView(R.id.ll_normal);
        LinearLayout ll_seat_bg = helper.getView(R.id.ll_seat_bg);
        TextView tv_special = helper.getView(R.id.tv_special);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_active_name = helper.getView(R.id.tv_active_name);
        TextView tv_seat_no = helper.getView(R.id.tv_seat_no);
        TextView tv_price_order = helper.getView(R.id.tv_price_order);
        ImageView iv_tag = helper.getView(R.id.iv_tag);

        tv_seat_no.setText(item.getSeat());
        // Null and non-zero values take the same path as the final else; every branch sets both
        // block visibilities so recycled holders show no stale layout.
        if (item.getDisplay_price_name() == null) {
            ll_normal.setVisibility(View.VISIBLE);
            tv_special.setVisibility(View.GONE);
            tv_active_name.setText(item.getPrice_name());
            tv_price.setText(item.getDisplay_price());
            // The original price line shows only when non-empty, and is hidden otherwise because
            // the holder may have shown one for an earlier seat.
            if(item.getOrigin_price() != null  && item.getOrigin_price().length() > 0){
                tv_price_order.setText(item.getOrigin_price());
                tv_price_order.setVisibility(View.VISIBLE);
            }else{
                tv_price_order.setVisibility(View.GONE);
            }
        }else if(item.getDisplay_price_name() == 0){
            ll_normal.setVisibility(View.GONE);
            tv_special.setVisibility(View.VISIBLE);
            tv_special.setText(item.getDisplay_price());
        }else{
            ll_normal.setVisibility(View.VISIBLE);
            tv_special.setVisibility(View.GONE);
            tv_active_name.setText(item.getPrice_name());
            tv_price.setText(item.getDisplay_price());
            if(item.getOrigin_price() != null  && item.getOrigin_price().length() > 0){
                tv_price_order.setText(item.getOrigin_price());
                tv_price_order.setVisibility(View.VISIBLE);
            }else{
                tv_price_order.setVisibility(View.GONE);
            }
        }

        // Statuses 2, 3 and 4 share the greyed background and grey seat number and differ only in
        // the tag image, while status 1 hides the tag. A string outside these four leaves
        // background, tag and color as the recycled holder last had them.
        switch (item.getStatus()){
            case "1":// 正常
                ll_seat_bg.setBackgroundResource(R.mipmap.ticket_style);
                iv_tag.setVisibility(View.GONE);
                tv_seat_no.setTextColor(mContext.getResources().getColor(R.color.text_color_blod));
                break;
            case "2":// 已使用
                ll_seat_bg.setBackgroundResource(R.mipmap.ticket_style2);
                iv_tag.setImageResource(R.mipmap.tested);
                iv_tag.setVisibility(View.VISIBLE);
                tv_seat_no.setTextColor(Color.parseColor("#CCCCCC"));
                break;
            case "3":// 废票
                ll_seat_bg.setBackgroundResource(R.mipmap.ticket_style2);
                iv_tag.setImageResource(R.mipmap.obsolete);
                iv_tag.setVisibility(View.VISIBLE);
                tv_seat_no.setTextColor(Color.parseColor("#CCCCCC"));
                break;
            case "4":// 过期
                ll_seat_bg.setBackgroundResource(R.mipmap.ticket_style2);
                iv_tag.setImageResource(R.mipmap.expired);
                iv_tag.setVisibility(View.VISIBLE);
                tv_seat_no.setTextColor(Color.parseColor("#CCCCCC"));
                break;
        }

    }
}
