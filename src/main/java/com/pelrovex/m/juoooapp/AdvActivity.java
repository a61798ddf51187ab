/*
 * Full-screen ad page that shows an image already saved in app storage. The file name is rebuilt
 * from the ad's image URL. Skip closes the page, and tapping the image opens the jump target only
 * when one is given.
 */
package com.pelrovex.m.juoooapp;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelrovex.m.juoooapp.base.BaseMvpActivity;
import com.pelrovex.m.juoooapp.model.FirstAdModel;
import com.pelrovex.m.juoooapp.utils.StatusAppUtils;

import java.io.File;

/**
 * 开屏广告：显示启动页下载好的广告图（extra "path" 为 FirstAdModel），
 * 点图片按 jump_url 跳转，“跳过”关闭
 */
public class AdvActivity extends BaseMvpActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_adv;
    }

    @Override
    public void init() {
        StatusAppUtils.setTranslucentForImageView(this, 0, null);
        // The extra must hold a FirstAdModel; init reads its image URL without a null check.
        FirstAdModel model = (FirstAdModel) getIntent().getSerializableExtra("path");
        // 与 WelComeActivity.downImg 的保存路径一致
        File file = new File(getExternalFilesDir("") + File.separator
                + model.getImg_url().replace(".", "").replace(":", "").replace("/", ""));
        // The name drops every ".", ":" and "/" from the URL, e.g. "a.b/c" becomes "abc".
        ImageView ivAdv = findViewById(R.id.iv_adv);
        Glide.with(this).load(file).into(ivAdv);
        findViewById(R.id.tv_skip).setOnClickListener(v -> finish());
        String url = model.getJump_url();
        // With an empty jump URL, no click listener is set and tapping the image does nothing.
        if (!TextUtils.isEmpty(url)) {
            ivAdv.setOnClickListener(v -> {
                jumpAct(url);
                finish();
            });
        }
    }
}
