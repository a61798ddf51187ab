/*
 * Fills an e-ticket order row with the title and the order class as a rounded badge, the show time
 * range, city and venue, amount, ticket count, cover image, shipping status and a ticket-type
 * label. Taps on the title and on the type label are registered as child clicks, so the host
 * handles them through the adapter's item child click listener.
 */
package com.pelrovex.m.juoooapp.adapter.eticket;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrovex.m.commentlibrary.image.GlideLoader;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.model.eticket.ETicketListModel;
import com.pelrovex.m.juoooapp.utils.DateUtils;
import com.pelrovex.m.juoooapp.utils.DisplayUtils;
import com.pelrovex.m.juoooapp.view.custom.RoundBackgroundColorSpan;

import java.util.Map;

public class EticketListAdapter extends BaseQuickAdapter<ETicketListModel.ListBean, BaseViewHolder> {

    public EticketListAdapter() {
        super(R.layout.item_eticket_home, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ETicketListModel.ListBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        // The class is appended after the name so a span can cover just that suffix: with name
        // "ABC" and class "VIP" the text is "ABCVIP" and the badge spans offsets 3 to 6.
        SpannableString text = new SpannableString(item.getSchedular_name() + item.getOrder_class());
        RoundBackgroundColorSpan colorSpan =
                new RoundBackgroundColorSpan(Color.parseColor("#FF6743"), Color.parseColor("#FF6743"),
                        DisplayUtils.dip2px(mContext, 3), mContext);
        // When the name is null the concatenation above still succeeds, but no badge span is set.
        if (item.getSchedular_name() != null) {
            text.setSpan(colorSpan, item.getSchedular_name().length(), text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // The returned map's "time1" and "time2" entries are joined with a space to form the time
        // line.
        Map<String, String> timeMap = DateUtils.getShowTime(item.getShow_time_start(), item.getShow_time_end());
        tv_title.setText(text);
        tv_title.setMovementMethod(LinkMovementMethod.getInstance());
        helper.setText(R.id.tv_time, timeMap.get("time1") + " " + timeMap.get("time2"));
        helper.setText(R.id.tv_venue, item.getCity_name() + " | " + item.getVenue_name());
        helper.setText(R.id.tv_pay_price, "¥ " + item.getOrder_amount());
        helper.setText(R.id.tv_count, item.getTicket_num() + "张");
        helper.addOnClickListener(R.id.tv_title);
        GlideLoader.loadNetWorkResource(mContext, item.getPic(), R.mipmap.home_bg_nodata, helper.getView(R.id.iv_img), 8);
        helper.setText(R.id.tv_status, item.getShipping_status());
        helper.getView(R.id.tv_status).setSelected(true);
        helper.getView(R.id.tv_type).setSelected(true);
        helper.getView(R.id.tv_type).setClickable(true);
        helper.addOnClickListener(R.id.tv_type);
        ((TextView) helper.getView(R.id.tv_type)).setText(item.getShipping_id() == 7 ? "自助取票" : "电子票");
    }
}
