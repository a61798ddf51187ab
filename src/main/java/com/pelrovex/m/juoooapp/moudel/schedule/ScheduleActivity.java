/*
 * Supplies the schedule screen's layout to the base activity and leaves its init hook empty.
 */
package com.pelrovex.m.juoooapp.moudel.schedule;

import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.base.BaseMvpActivity;

public class ScheduleActivity extends BaseMvpActivity {
    @Override
    protected int getContentView() {
        return R.layout.activity_schedule;
    }

    @Override
    public void init() {

    }
}
