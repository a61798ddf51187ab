/*
 * Binds HomeFragment's layout fields. The constructor looks up eleven required views by id in the
 * given root and casts all of them except fakeStatusBar to their declared types, and unbind nulls
 * the same fields. unbind may run only once; a second call throws IllegalStateException.
 */
package com.pelrovex.m.juoooapp.moudel.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovex.m.juoooapp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * source must be the fragment's inflated root; an id missing from it makes the matching lookup
   * throw, and the message names the field.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.rvRecommendShow = Utils.findRequiredViewAsType(source, R.id.rv_recommend_show, "field 'rvRecommendShow'", RecyclerView.class);
    // Fetched without a cast, so this field can hold any View type.
    target.fakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'fakeStatusBar'");
    target.rlHome = Utils.findRequiredViewAsType(source, R.id.rl_home, "field 'rlHome'", RelativeLayout.class);
    target.ivSideAd = Utils.findRequiredViewAsType(source, R.id.iv_side_ad, "field 'ivSideAd'", ImageView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.ivCalender = Utils.findRequiredViewAsType(source, R.id.iv_calender, "field 'ivCalender'", ImageView.class);
    target.ivAdTop = Utils.findRequiredViewAsType(source, R.id.iv_ad_top, "field 'ivAdTop'", ImageView.class);
    target.rfHome = Utils.findRequiredViewAsType(source, R.id.rf_home, "field 'rfHome'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent before the fields are released.
    this.target = null;

    target.rvRecommendShow = null;
    target.fakeStatusBar = null;
    target.rlHome = null;
    target.ivSideAd = null;
    target.rlSearch = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.llSearch = null;
    target.ivCalender = null;
    target.ivAdTop = null;
    target.rfHome = null;
  }
}
