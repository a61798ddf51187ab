/*
 * Binds order entries to rows from item_order. The title joins the show name with the order class
 * name, and the class name is drawn with a custom rounded-background span so it stands out from
 * the show name.
 */
package com.pelrovex.m.juoooapp.adapter.mine;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.model.mine.OrderListModel;
import com.pelrovex.m.juoooapp.utils.DisplayUtils;
import com.pelrovex.m.juoooapp.view.custom.RoundBackgroundColorSpan;

public class OrderListAdapter extends BaseQuickAdapter<OrderListModel.ListBean, BaseViewHolder> {
    public OrderListAdapter() {
        super(R.layout.item_order, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListModel.ListBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_venue = helper.getView(R.id.tv_venue);
        TextView tv_status = helper.getView(R.id.tv_status);
        ImageView iv_img = helper.getView(R.id.iv_img);
        ImageView iv_right = helper.getView(R.id.iv_right);
        TextView tv_refund_time = helper.getView(R.id.tv_refund_time);
        ImageView ll_refund = helper.getView(R.id.ll_refund);
        TextView tv_pay_price = helper.getView(R.id.tv_pay_price);
        TextView tv_count = helper.getView(R.id.tv_count);
        TextView tv_type = helper.getView(R.id.tv_type);
        // The class name follows the show name directly. For example, a 5-character show name and
        // a 2-character class name make a 7-character string, and the span covers indices 5 to 7.
        SpannableString span = new SpannableString(item.getShowname() + item.getOrder_class_name());
        // Both colour arguments are the same orange. The third argument is 3 dp converted to
        // pixels for the current screen density.
        RoundBackgroundColorSpan roundSpan = new RoundBackgroundColorSpan(Color.parseColor("#FF6743"), Color.parseColor("#FF6743"),
                DisplayUtils.dip2px(mContext, 3.0F), mContext);
        // The span runs from the end of the show name to the full length, so it covers exactly the
        // class name. EXCLUSIVE_EXCLUSIVE keeps the style from spreading to text inserted at
        // either edge.
        span.setSpan(roundSpan, item.getShowname().length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title.setText(span);
    }


}
