/*
 * Connects TicketHomeFragment's four view fields to the views with matching ids in the inflated
 * layout and clears them on unbind. The constructor fails if any of the four views is missing.
 * unbind clears its target first, so a second call throws IllegalStateException. Afterwards fields
 * such as fakeStatusBar read null, which TicketHomeFragment's handler checks for.
 */
package com.pelrovex.m.juoooapp.moudel.home.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovex.m.juoooapp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TicketHomeFragment_ViewBinding implements Unbinder {
  private TicketHomeFragment target;

  public TicketHomeFragment_ViewBinding(TicketHomeFragment target, View source) {
    this.target = target;

    target.fakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'fakeStatusBar'");
    target.rvTicket = Utils.findRequiredViewAsType(source, R.id.rv_ticket, "field 'rvTicket'", RecyclerView.class);
    target.swipTicket = Utils.findRequiredViewAsType(source, R.id.swip_ticket, "field 'swipTicket'", SmartRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TicketHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fakeStatusBar = null;
    target.rvTicket = null;
    target.swipTicket = null;
    target.tvTitle = null;
  }
}
