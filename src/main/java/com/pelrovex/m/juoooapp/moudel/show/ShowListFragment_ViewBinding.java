/*
 * Looks up rv, swip and viewBar by id in the fragment's root view and assigns them to its fields,
 * and unbind sets them back to null. Each lookup is required, so a missing id stops the binding. A
 * second unbind throws IllegalStateException, because the first call has already cleared target.
 */
package com.pelrovex.m.juoooapp.moudel.show;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovex.m.juoooapp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShowListFragment_ViewBinding implements Unbinder {
  private ShowListFragment target;

  @UiThread
  public ShowListFragment_ViewBinding(ShowListFragment target, View source) {
    this.target = target;

    // The typed lookups also check the view's class, so a layout whose rv or swip is of another
    // class fails here.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swip = Utils.findRequiredViewAsType(source, R.id.swip, "field 'swip'", SmartRefreshLayout.class);
    target.viewBar = Utils.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call is caught by the check above.
    this.target = null;

    target.rv = null;
    target.swip = null;
    target.viewBar = null;
  }
}
