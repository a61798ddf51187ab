/*
 * Binds each privilege section on the home page: a heading picked by the item's type, a horizontal
 * list of that section's shows through HomeVipChildAdapter, and, for type 1, a
 * day/hour/minute/second countdown. The countdown lives in the holder's timer field, so a later
 * bind of the same holder can cancel it before starting another. Clicks on the heading or on any
 * show send the same VIP URL to the jump listener, if one is set.
 */
package com.pelrovex.m.juoooapp.adapter.home;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.constact.Constact;
import com.pelrovex.m.juoooapp.model.home.HomePageVipModel;

/**
 * 首页——特权库
 */

public class HomeVipParentAdapter extends BaseQuickAdapter<HomePageVipModel,HomeVipParentAdapter.ViewHolders> {
    public HomeVipParentAdapter() {
        super(R.layout.item_home_vip_parent, null);
    }

    @Override
    protected void convert(final ViewHolders helper, HomePageVipModel item) {
        final RecyclerView rv_vip_parent=helper.getView(R.id.rv_vip_parent);
        TextView tv_vip_type=helper.getView(R.id.tv_vip_type);
        View view_line=helper.getView(R.id.view_line);
        //时间布局
        View view=helper.getView(R.id.ll_time);
        // A recycled holder stops the countdown of the item it showed before.
        if (helper.timer != null) {
            helper.timer.cancel();
            helper.timer = null;
        }
        // Type codes 1 to 4 select the heading text and whether the countdown row shows; the same
        // code is passed to the child adapter.
        switch(item.getType()){
            case 3:
                tv_vip_type.setText("优先购票");
                view.setVisibility(View.GONE);
                break;
            case 1:
                tv_vip_type.setText("专属票价");
                view.setVisibility(View.VISIBLE);
                  // Each bind starts the holder's timer afresh from this item's time; the
                  // holder's previous timer was cancelled above.
                     // 总时长,计时的时间间隔
                     helper.timer =new CountDownTimer(item.getTime() * 1000L, 1000L) {
                         @Override
                         public void onTick(long l) {
                            // Each unit takes what is left after the larger units are removed. For
                            // example, l = 90061000 gives dd 1, hh 1, mm 1 and ss 1, shown as 1天
                            // 01 01 01.
                            long dd=l / (60 * 60 * 24 * 1000);//计算差多少天
                            long hh= (l - dd * (60 * 60 * 24*1000)) / (60 * 60 * 1000);//在当天小时
                             long mm = (l- dd * (60 * 60 * 24*1000) - hh * (60 * 60*1000)) / (60 * 1000);
                             long ss=(l - dd * (60 * 60 * 24 * 1000) - hh * (60 * 60 * 1000)-mm*(1000*60))/1000;
                             helper.setText(R.id.tv_day,dd+"天");
                             helper.setText(R.id.tv_hour,String.format("%02d",hh));
                             helper.setText(R.id.tv_min,String.format("%02d",mm));
                             helper.setText(R.id.tv_s,String.format("%02d",ss));
                        }
                        @Override
                         public void onFinish() {
                         }
                     }.start();
                break;
            case 2:
                tv_vip_type.setText("专享折扣");
                view.setVisibility(View.GONE);
                break;
            case 4:
                tv_vip_type.setText("免费观演");
                view.setVisibility(View.GONE);
                break;
        }
        rv_vip_parent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // The child adapter gets the section type so its cells show the matching price, discount
        // or time text.
        final HomeVipChildAdapter vipChildAdapter = new HomeVipChildAdapter(item.getType(),item.getData());
        rv_vip_parent.setAdapter(vipChildAdapter);
        vipChildAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if(onSetJumpListen!=null)
                onSetJumpListen.jump(Constact.VIP_URL);
        });
        helper.getView(R.id.ll_top).setOnClickListener(view1 -> {
            if(onSetJumpListen!=null)
                onSetJumpListen.jump(Constact.VIP_URL);
        });
       // The divider is hidden only for the holder at adapter position 1; both branches set
       // visibility so a recycled holder does not keep the other state.
       if(helper.getAdapterPosition()==1){
           view_line.setVisibility(View.GONE);
       }else{
           view_line.setVisibility(View.VISIBLE);
       }
    }

    private OnSetJumpListen onSetJumpListen;
    public void setOnJumpListen(OnSetJumpListen jumpListen){
        onSetJumpListen=jumpListen;
    }
    public interface OnSetJumpListen{
        void jump(String url);
    }

   class ViewHolders extends BaseViewHolder{
       CountDownTimer timer;
        public ViewHolders(View view) {
            super(view);
        }
    }
}
