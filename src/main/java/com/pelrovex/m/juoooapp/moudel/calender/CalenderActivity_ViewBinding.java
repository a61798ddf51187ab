/*
 * Binds CalenderActivity's annotated fields by looking up each view id in a source view and
 * assigning the result to the matching field. findRequiredView and findRequiredViewAsType fail
 * when a required view is missing or has the wrong type, and the field name string labels that
 * error. unbind nulls every field and can run only once.
 */
package com.pelrovex.m.juoooapp.moudel.calender;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.pelrovex.m.juoooapp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CalenderActivity_ViewBinding implements Unbinder {
  private CalenderActivity target;

  public CalenderActivity_ViewBinding(CalenderActivity target) {
    // The single-argument form searches the window's decor view, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public CalenderActivity_ViewBinding(CalenderActivity target, View source) {
    this.target = target;

    // Bound as a plain View, so no type check is made, unlike the other fields.
    target.viewBar = Utils.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", XTabLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.rvCity = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'rvCity'", RecyclerView.class);
    target.tvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'navigationView'", DrawerLayout.class);
    target.rvCalender = Utils.findRequiredViewAsType(source, R.id.rv_calender, "field 'rvCalender'", RecyclerView.class);
    target.swipCalender = Utils.findRequiredViewAsType(source, R.id.swip_calender, "field 'swipCalender'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CalenderActivity target = this.target;
    // Clearing target right after this check makes a second unbind throw rather than silently null
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBar = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tab = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.rvCity = null;
    target.tvReset = null;
    target.tvSure = null;
    target.navigationView = null;
    target.rvCalender = null;
    target.swipCalender = null;
  }
}
