/*
 * Shows one home-page ad in a fragment dialog. newInstance stores the ad bean in the arguments,
 * and initView reads it back to load its picture and wire both taps. A tap on the picture always
 * closes the dialog, then asks the hosting activity to jump only when the link starts with http;
 * the close icon only dismisses.
 */
package com.pelrovex.m.juoooapp.view.dialog;

import android.os.Bundle;
import android.widget.ImageView;

import com.pelrovex.m.commentlibrary.image.GlideLoader;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.base.BaseFragmentDialog;
import com.pelrovex.m.juoooapp.base.BaseMvpActivity;
import com.pelrovex.m.juoooapp.model.home.HomeDataModel;

/**
 * 首页插屏广告：点图片按链接跳转（与首页广告一样只处理 http 链接）
 */
public class HomeAdDialog extends BaseFragmentDialog {
    public static final String TAG = "HomeAdDialog";
    private static final String AD = "ad";

    public static HomeAdDialog newInstance(HomeDataModel.AdBean ad) {
        HomeAdDialog dialog = new HomeAdDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(AD, ad);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_home_ad;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        HomeDataModel.AdBean ad = (HomeDataModel.AdBean) getArguments().getSerializable(AD);
        ImageView ivAd = findViewById(R.id.iv_ad);
        GlideLoader.loadNetWorkResource(mContext, ad.getPic(), R.mipmap.home_bg_nodata, ivAd);
        ivAd.setOnClickListener(v -> {
            String url = ad.getUrl();
            dismiss();
            // A null link or one without http, such as a relative path, just closes the dialog.
            if (url != null && url.startsWith("http")) {
                ((BaseMvpActivity) mContext).jumpAct(url);
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }
}
