/*
 * Binds each coupon row: the validity time always, then, by rule type, the amount view, unit
 * symbol, discount or ticket mark and usage condition. Every case sets all four visibilities
 * itself, so a recycled row does not keep views from its previous coupon type.
 */
package com.pelrovex.m.juoooapp.adapter.home;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.model.coupon.CouponList;

public class NewCouponAdapter extends BaseQuickAdapter<CouponList.ListBean,BaseViewHolder> {
    public NewCouponAdapter() {
        super(R.layout.item_new_coupon, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponList.ListBean item) {
        TextView tv_money_unit=helper.getView(R.id.tv_money_unit);
        TextView tv_value=helper.getView(R.id.tv_value);
        TextView tv_discount=helper.getView(R.id.tv_discount);
        TextView tv_condition=helper.getView(R.id.tv_condition);
        TextView tv_ticket=helper.getView(R.id.tv_ticket);
        TextView tv_time=helper.getView(R.id.tv_time);
        tv_time.setText(item.getValidity_time());
        // Type 1 shows the rebate amount with the currency unit and is usable from the goal
        // amount; a goal of 100 reads 满¥100可用.
        switch (item.getRule_type()){
            case 1:
                tv_money_unit.setVisibility(View.VISIBLE);
                tv_discount.setVisibility(View.GONE);
                tv_ticket.setVisibility(View.GONE);
                tv_value.setVisibility(View.VISIBLE);
                tv_condition.setText("满¥"+item.getGoal_money()+"可用");
                tv_value.setText(item.getRebate_money());
                break;
            // Type 2 hides the amount and shows the ticket mark, with the rule name as its
            // condition.
            case 2:
                tv_money_unit.setVisibility(View.GONE);
                tv_discount.setVisibility(View.GONE);
                tv_value.setVisibility(View.GONE);
                tv_ticket.setVisibility(View.VISIBLE);
                tv_condition.setText(item.getCoupon_rule_name());
                tv_value.setText("观演券");
                break;
            // Types 3 and 4 both show the discount value. Type 3 applies from the goal amount and
            // type 4 is limited by use count, so a use count of 2 reads 仅适用2张.
            case 3:
                tv_money_unit.setVisibility(View.GONE);
                tv_discount.setVisibility(View.VISIBLE);
                tv_ticket.setVisibility(View.GONE);
                tv_value.setVisibility(View.VISIBLE);
                tv_condition.setText("满¥"+item.getGoal_money()+"可用");
                tv_value.setText(item.getDiscount());
                break;
            case 4:
                tv_money_unit.setVisibility(View.GONE);
                tv_discount.setVisibility(View.VISIBLE);
                tv_ticket.setVisibility(View.GONE);
                tv_value.setVisibility(View.VISIBLE);
                tv_condition.setText("仅适用"+item.getUse_num()+"张");
                tv_value.setText(item.getDiscount());
                break;
        }
    }
}
