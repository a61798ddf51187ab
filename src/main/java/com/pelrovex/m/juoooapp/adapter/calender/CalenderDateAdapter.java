/*
 * Binds DateInfo days into calendar grid cells, forcing every cell to the height given at
 * construction and highlighting one day. Until setSelectTime is called, the current day gets the
 * oval background and accent text. After that, the day whose date equals the selected time gets
 * them instead, and each call rebinds every cell.
 */
package com.pelrovex.m.juoooapp.adapter.calender;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.model.calender.DateInfo;

public class CalenderDateAdapter extends BaseQuickAdapter<DateInfo, BaseViewHolder> {

    /**
     * Cell height in pixels applied to every bound cell; convert casts the layout params to
     * GridLayoutManager's type, so the list must use a grid layout manager.
     */
    private int heigh;
    /**
     * Null until setSelectTime runs, which moves the highlight from today to this date.
     */
    private Long selectTime;
    public CalenderDateAdapter(int heigh) {
        super(R.layout.item_calender_date,null);
        this.heigh = heigh;
    }

    @Override
    protected void convert(BaseViewHolder helper, DateInfo item) {
        LinearLayout llContent = helper.getView(R.id.ll_content);
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) llContent.getLayoutParams();
        layoutParams.height = heigh;
        llContent.setLayoutParams(layoutParams);

        helper.setText(R.id.tv_date,item.getDay()+"");
        TextView tv_date = helper.getView(R.id.tv_date);
        TextView tv_date_old = helper.getView(R.id.tv_date);
        TextView tv_today = helper.getView(R.id.tv_today);
        RelativeLayout rl_bg = helper.getView(R.id.rl_bg);
        if (selectTime != null) {
            rl_bg.setBackgroundResource( selectTime != item.getDate() ?  R.color.color_white: R.drawable.shape_oval_58);
            tv_date.setTextColor(selectTime == item.getDate() ? Color.parseColor("#FF6743") : Color.parseColor("#232323"));
        } else {
            rl_bg.setBackgroundResource( !item.isCurrentDay() ?  R.color.color_white: R.drawable.shape_oval_58);
            tv_date.setTextColor(item.isCurrentDay() ? Color.parseColor("#FF6743") : Color.parseColor("#232323"));
        }

        tv_today.setVisibility(item.isCurrentDay() ? View.VISIBLE : View.INVISIBLE);

        // Both views were fetched from tv_date, so this grey overrides the color chosen above for
        // past days and non-zero day types, even a selected one.
        if (item.isOld() || item.getDayType() != 0) {
            tv_date_old.setTextColor(mContext.getResources().getColor(R.color.text_color_bf));
        }

    }

    public void setSelectTime(long time){
        selectTime = time;
        notifyDataSetChanged();
    }

}
