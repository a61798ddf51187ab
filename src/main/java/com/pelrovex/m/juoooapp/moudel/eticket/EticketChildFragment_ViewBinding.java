/*
 * Connects EticketChildFragment's view fields to the views of its layout and later releases them.
 * The constructor looks up each id in the inflated source view, checks its type and assigns it to
 * the matching fragment field. unbind sets the same fields, and the stored target, back to null.
 * The fragment's onCreateView creates this through ButterKnife.bind and calls the returned
 * Unbinder in onDestroyView, so the fields hold views only between those two calls.
 */
package com.pelrovex.m.juoooapp.moudel.eticket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovex.m.juoooapp.R;

public class EticketChildFragment_ViewBinding implements Unbinder {
  private EticketChildFragment target;

  /**
   * Each required lookup throws an exception naming the field when its id is missing from the
   * layout, so the layout must contain every bound id.
   */
  public EticketChildFragment_ViewBinding(EticketChildFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivShowImg = Utils.findRequiredViewAsType(source, R.id.iv_show_img, "field 'ivShowImg'", ImageView.class);
    target.tvShowName = Utils.findRequiredViewAsType(source, R.id.tv_show_name, "field 'tvShowName'", TextView.class);
    target.tvShowTime = Utils.findRequiredViewAsType(source, R.id.tv_show_time, "field 'tvShowTime'", TextView.class);
    target.tvShowAddress = Utils.findRequiredViewAsType(source, R.id.tv_show_address, "field 'tvShowAddress'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.rvTicket = Utils.findRequiredViewAsType(source, R.id.rv_ticket, "field 'rvTicket'", RecyclerView.class);
    target.llCounters = Utils.findRequiredViewAsType(source, R.id.ll_counters, "field 'llCounters'", LinearLayout.class);
    target.llCounterContainer = Utils.findRequiredViewAsType(source, R.id.ll_counter_container, "field 'llCounterContainer'", LinearLayout.class);
    target.llEnter = Utils.findRequiredViewAsType(source, R.id.ll_enter, "field 'llEnter'", LinearLayout.class);
    // The two divider fields are declared as plain View, so they are looked up without a type
    // check.
    target.vCounterivider = Utils.findRequiredView(source, R.id.v_counter_divider, "field 'vCounterivider'");
    target.vEnterDivider = Utils.findRequiredView(source, R.id.v_enter_divider, "field 'vEnterDivider'");
    target.tvInputMsg = Utils.findRequiredViewAsType(source, R.id.tv_input_msg, "field 'tvInputMsg'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.swipTicket = Utils.findRequiredViewAsType(source, R.id.swip_ticket, "field 'swipTicket'", SwipeRefreshLayout.class);
    target.viewpagerTicket = Utils.findRequiredViewAsType(source, R.id.viewpager_ticket, "field 'viewpagerTicket'", ViewPager.class);
    target.ivPrevious = Utils.findRequiredViewAsType(source, R.id.iv_previous, "field 'ivPrevious'", ImageView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    target.tvTicketTips = Utils.findRequiredViewAsType(source, R.id.tv_ticket_tips, "field 'tvTicketTips'", TextView.class);
  }

  @Override
  public void unbind() {
    EticketChildFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivShowImg = null;
    target.tvShowName = null;
    target.tvShowTime = null;
    target.tvShowAddress = null;
    target.ivStatus = null;
    target.rvTicket = null;
    target.llCounters = null;
    target.llCounterContainer = null;
    target.llEnter = null;
    target.vCounterivider = null;
    target.vEnterDivider = null;
    target.tvInputMsg = null;
    target.tvTips = null;
    target.swipTicket = null;
    target.viewpagerTicket = null;
    target.ivPrevious = null;
    target.ivNext = null;
    target.tvTicketTips = null;
  }
}
