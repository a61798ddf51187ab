/*
 * Connects VenueNativeFragment's status bar, title, list and refresh layout fields to views in the
 * inflated layout by id. Construction fails if an id is missing or a view has the wrong type.
 * unbind nulls those fields and clears the target.
 */
package com.pelrovex.m.juoooapp.moudel.home.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovex.m.juoooapp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VenueNativeFragment_ViewBinding implements Unbinder {
  private VenueNativeFragment target;

  public VenueNativeFragment_ViewBinding(VenueNativeFragment target, View source) {
    this.target = target;

    target.fakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'fakeStatusBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvVenue = Utils.findRequiredViewAsType(source, R.id.rv_venue, "field 'rvVenue'", RecyclerView.class);
    target.swipVenue = Utils.findRequiredViewAsType(source, R.id.swip_venue, "field 'swipVenue'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VenueNativeFragment target = this.target;
    // A null target means unbind has already run, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fakeStatusBar = null;
    target.tvTitle = null;
    target.rvVenue = null;
    target.swipVenue = null;
  }
}
