/*
 * Asks whether to switch to a located city by reusing CommentDialog's layout. newInstance puts the
 * city name in the arguments. initView shows the title, builds the question around that name,
 * relabels the confirm button and hands both buttons to the inherited bindButtons.
 */
package com.pelrovex.m.juoooapp.view.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelrovex.m.juoooapp.R;

/**
 * 定位到的城市与当前不同时，询问是否切换
 */
public class SelectCityDialog extends CommentDialog {
    private static final String CITY_NAME = "city_name";

    public static SelectCityDialog newInstance(String cityName) {
        SelectCityDialog dialog = new SelectCityDialog();
        Bundle bundle = new Bundle();
        bundle.putString(CITY_NAME, cityName);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("切换城市");
        tvTitle.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_content)).setText("定位到您在" + getArguments().getString(CITY_NAME) + "，是否切换到该城市？");
        TextView tvSure = findViewById(R.id.tv_sure);
        tvSure.setText("切换");
        bindButtons(tvSure, findViewById(R.id.tv_cancel));
    }
}
