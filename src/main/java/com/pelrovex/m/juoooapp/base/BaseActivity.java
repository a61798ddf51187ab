/*
 * Base for activities. Each instance registers with the shared ActivityPageManager in onCreate and
 * is removed in onDestroy. The skipAct helpers start another activity and tag the intent with the
 * caller's simple class name under the extra fromWhere.
 */
package com.pelrovex.m.juoooapp.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrovex.m.juoooapp.utils.ActivityPageManager;

public class BaseActivity extends AppCompatActivity {

    /**
     * Refers to this activity itself; it is set in onCreate and stays null before then.
     */
    public AppCompatActivity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityPageManager.getInstance().addActivity(this);
    }

    //跳下一个界面
    public void skipAct(Class cls) {
        Intent i = new Intent(this, cls);
        i.putExtra("fromWhere", getClass().getSimpleName());
        startActivity(i);
    }

    public void skipAct(Class cls, Bundle b) {
        Intent i = new Intent(this, cls);
        // The bundle's extras are copied first, so a fromWhere key inside the bundle is
        // overwritten by the caller's name.
        i.putExtras(b);
        i.putExtra("fromWhere", getClass().getSimpleName());
        startActivity(i);
    }

    public void skipAct(Class cls, Bundle b, int flags) {
        Intent i = new Intent(this, cls);
        if (b != null) {
            i.putExtras(b);
        }
        i.putExtra("fromWhere", getClass().getSimpleName());
        // setFlags replaces any flags already on the intent rather than adding to them.
        i.setFlags(flags);
        startActivity(i);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal follows the superclass teardown, so the manager holds each activity from
        // creation until destruction.
        ActivityPageManager.getInstance().removeActivity(this);
    }
}
