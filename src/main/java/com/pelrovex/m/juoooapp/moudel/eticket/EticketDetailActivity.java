/*
 * Hosts the e-ticket detail screen. It reads the order number from the launching intent, embeds an
 * EticketChildFragment for it in the frame container, sets up the title bar and raises this
 * window's brightness to full. A tap on the list link opens HomePageActivity with type "main" and
 * value 2, then closes this screen.
 */
package com.pelrovex.m.juoooapp.moudel.eticket;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.base.BaseMvpActivity;
import com.pelrovex.m.juoooapp.moudel.home.HomePageActivity;
import com.pelrovex.m.juoooapp.utils.ActivityPageManager;

public class EticketDetailActivity extends BaseMvpActivity{
    @Override
    public void init() {
        initWhite();
        // The order number must arrive under the "order_sn" extra; the fragment's second argument
        // is passed empty.
        String order_no = getIntent().getExtras().getString("order_sn");
        EticketChildFragment eticketChildFragment=EticketChildFragment.newInstance(order_no,"");
        ActivityPageManager.addFragment(getSupportFragmentManager(),R.id.frame_eticket,eticketChildFragment,"");
        initback();
        setTitle("电子票");
        initMore();
        // 255 maps to a brightness of 1.0f in setLight, the top of the range.
        setLight(mContext, 255);
        findViewById(R.id.ll_jump_list).setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("type","main");
            bundle.putInt("value",2);
            skipAct(HomePageActivity.class,bundle);
            // Finishing after the jump keeps this screen from staying behind HomePageActivity in
            // the back stack.
            EticketDetailActivity.this.finish();
        });
    }

    /**
     * 重新设置屏幕的亮度
     *
     * @param light 0-255
     */
    private void setLight(Activity context, int light) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // Scales 0-255 into the 0.0-1.0 window brightness range: 255 gives 1.0 and 128 gives about
        // 0.502.
        lp.screenBrightness =   (Float.valueOf(light) * (1f / 255f));
        context.getWindow().setAttributes(lp);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_eticket_detail;
    }
}
