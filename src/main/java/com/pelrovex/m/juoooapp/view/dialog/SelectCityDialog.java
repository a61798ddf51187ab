package com.pelrovex.m.juoooapp.view.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.base.BaseFragmentDialog;
import com.pelrovex.m.juoooapp.utils.DisplayUtils;

/**
 * 定位到的城市与当前不同时，询问是否切换
 */
public class SelectCityDialog extends BaseFragmentDialog {
    private static final String CITY_NAME = "city_name";

    public static SelectCityDialog newInstance(String cityName) {
        SelectCityDialog dialog = new SelectCityDialog();
        Bundle bundle = new Bundle();
        bundle.putString(CITY_NAME, cityName);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_comment;
    }

    @Override
    protected int getDialogWidth() {
        return DisplayUtils.dip2px(getContext(), 280);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("切换城市");
        tvTitle.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_content)).setText("定位到您在" + getArguments().getString(CITY_NAME) + "，是否切换到该城市？");
        TextView tvSure = findViewById(R.id.tv_sure);
        tvSure.setText("切换");
        tvSure.setOnClickListener(v -> {
            dismiss();
            if (onSetConfirmOrCancelListener != null) onSetConfirmOrCancelListener.sure();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (onSetConfirmOrCancelListener != null) onSetConfirmOrCancelListener.cancel();
        });
    }
}
