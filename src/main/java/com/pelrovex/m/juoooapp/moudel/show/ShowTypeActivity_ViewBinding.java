/*
 * Binds the activity's eleven views by id and clears them again. The one-argument constructor
 * searches the window's decor view, and the two-argument one accepts any root view. Every lookup
 * is required and the typed ones also check the view's class, so a missing id or a wrong class
 * stops the binding. unbind clears target before the fields, so a second call throws
 * IllegalStateException instead of clearing twice.
 */
package com.pelrovex.m.juoooapp.moudel.show;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.pelrovex.m.juoooapp.R;

public class ShowTypeActivity_ViewBinding implements Unbinder {
  private ShowTypeActivity target;

  @UiThread
  public ShowTypeActivity_ViewBinding(ShowTypeActivity target) {
    // The decor view holds the whole window, so every id in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowTypeActivity_ViewBinding(ShowTypeActivity target, View source) {
    this.target = target;

    // viewBar uses the untyped lookup because its field is a plain View.
    target.viewBar = Utils.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'navigationView'", DrawerLayout.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.rvCity = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'rvCity'", RecyclerView.class);
    target.tvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer holds references to its views.
    target.viewBar = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tab = null;
    target.viewPager = null;
    target.tvAddress = null;
    target.navigationView = null;
    target.llAddress = null;
    target.rvCity = null;
    target.tvReset = null;
    target.tvSure = null;
  }
}
