/*
 * Activity that only shows the activity_bugly_test layout; init is empty, so no presenter or view
 * logic runs.
 */
package com.pelrovex.m.juoooapp.moudel.test;

import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.base.BaseMvpActivity;

public class TestBuglyActivity extends BaseMvpActivity {
    @Override
    protected int getContentView() {
        return R.layout.activity_bugly_test;
    }

    @Override
    public void init() {

    }
}
