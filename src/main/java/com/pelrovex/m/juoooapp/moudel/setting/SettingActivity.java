/*
 * Settings screen that only supplies its layout, activity_setting; init is empty, so no views are
 * wired and no data is loaded.
 */
package com.pelrovex.m.juoooapp.moudel.setting;

import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.base.BaseMvpActivity;

public class SettingActivity   extends BaseMvpActivity {


    @Override
    protected int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    public void init() {

    }


}
