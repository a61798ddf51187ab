/*
 * Connects the mine-screen fragment to its inflated layout using ButterKnife. The constructor
 * looks up each view by resource id, stores it in a field of the fragment, and attaches a
 * debounced click listener to thirteen of them. Every one of those listeners calls the fragment's
 * single onViewClicked method, so the fragment must tell clicks apart by the view it receives. The
 * unbind method undoes all of this once: it clears the fragment's view fields and detaches every
 * listener. Calling unbind a second time throws.
 */
package com.pelrovex.m.juoooapp.moudel.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.view.custom.shadow.ShadowLayout;

/**
 * Holds the fragment only while bound, plus the raw views that carry listeners, so unbind can
 * reach them after the fragment's fields are nulled.
 */
public class MineNativeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and it doubles as the guard that detects a repeated
   * unbind.
   */
  private MineNativeFragment target;

  /**
   * This field and the twelve below keep each clickable view as a plain View, so unbind can remove
   * its listener without depending on the fragment's typed field.
   */
  private View viewIvSetting;

  private View viewRlMessage;

  private View viewIvHead;

  private View viewTvMineName;

  private View viewIvVipAd;

  private View viewVipName;

  private View viewTvVipRenew;

  private View viewTvJumpVip;

  private View viewTvPersonalNoLogout;

  private View viewBtAccountMoney;

  private View viewBtIntegral;

  private View viewBtCoupon;

  private View viewBtPrice;

  /**
   * The source must be the inflated hierarchy and must contain every id looked up below. A missing
   * id or a view of the wrong class throws, and the message carries the quoted description string,
   * so the binding either completes fully or fails during construction.
   */
  public MineNativeFragment_ViewBinding(final MineNativeFragment target, View source) {
    this.target = target;

    View view;
    // Clickable views use a two-step lookup: findRequiredView returns the raw View kept for the
    // listener, then castView checks it against the fragment field's type.
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    viewIvSetting = view;
    // The debouncing listener collapses rapid repeated taps, so onViewClicked runs once rather
    // than opening the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The handler always receives the clicked view, so onViewClicked in the fragment must
        // branch on its id to choose the action.
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one call,
    // and no raw reference is kept for them.
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    // This view is bound as a plain View with no cast, so any view class in the layout satisfies
    // it.
    target.viewMessage = Utils.findRequiredView(source, R.id.view_message, "field 'viewMessage'");
    view = Utils.findRequiredView(source, R.id.rl_message, "field 'rlMessage' and method 'onViewClicked'");
    target.rlMessage = Utils.castView(view, R.id.rl_message, "field 'rlMessage'", RelativeLayout.class);
    viewRlMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    viewIvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_name, "field 'tvMineName' and method 'onViewClicked'");
    target.tvMineName = Utils.castView(view, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
    viewTvMineName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These text fields only display account data. The fragment fills them in, so the binding
    // gives them no listener.
    target.tvPersonalNo = Utils.findRequiredViewAsType(source, R.id.tv_personal_no, "field 'tvPersonalNo'", TextView.class);
    target.tvPersonalType = Utils.findRequiredViewAsType(source, R.id.tv_personal_type, "field 'tvPersonalType'", TextView.class);
    target.tvAccountTotal = Utils.findRequiredViewAsType(source, R.id.tv_account_total, "field 'tvAccountTotal'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.tvCouponCount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_count, "field 'tvCouponCount'", TextView.class);
    target.tvPlusAccount = Utils.findRequiredViewAsType(source, R.id.tv_plus_account, "field 'tvPlusAccount'", TextView.class);
    target.tvOpenAccount = Utils.findRequiredViewAsType(source, R.id.tv_open_account, "field 'tvOpenAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_vip_ad, "field 'ivVipAd' and method 'onViewClicked'");
    target.ivVipAd = Utils.castView(view, R.id.iv_vip_ad, "field 'ivVipAd'", ImageView.class);
    viewIvVipAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_name, "field 'vipName' and method 'onViewClicked'");
    target.vipName = Utils.castView(view, R.id.vip_name, "field 'vipName'", TextView.class);
    viewVipName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'tvVipTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_vip_renew, "field 'tvVipRenew' and method 'onViewClicked'");
    target.tvVipRenew = Utils.castView(view, R.id.tv_vip_renew, "field 'tvVipRenew'", TextView.class);
    viewTvVipRenew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jump_vip, "field 'tvJumpVip' and method 'onViewClicked'");
    target.tvJumpVip = Utils.castView(view, R.id.tv_jump_vip, "field 'tvJumpVip'", TextView.class);
    viewTvJumpVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The detail area is typed as the custom ShadowLayout, so the layout must declare that exact
    // class or a subclass, or castView throws here.
    target.ivVipDetail = Utils.findRequiredViewAsType(source, R.id.iv_vip_detail, "field 'ivVipDetail'", ShadowLayout.class);
    // The two RecyclerViews are only located here. Their adapters and layout managers must be set
    // by the fragment after binding.
    target.rvJump1 = Utils.findRequiredViewAsType(source, R.id.rv_jump_1, "field 'rvJump1'", RecyclerView.class);
    target.rvJump2 = Utils.findRequiredViewAsType(source, R.id.rv_jump_2, "field 'rvJump2'", RecyclerView.class);
    target.rlVipBg = Utils.findRequiredViewAsType(source, R.id.rl_vip_bg, "field 'rlVipBg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_personal_no_logout, "field 'tvPersonalNoLogout' and method 'onViewClicked'");
    // Despite its name, this view is cast to LinearLayout, so the layout element with this id must
    // be one.
    target.tvPersonalNoLogout = Utils.castView(view, R.id.tv_personal_no_logout, "field 'tvPersonalNoLogout'", LinearLayout.class);
    viewTvPersonalNoLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Each of the four account buttons below follows the same find, cast, keep and listen pattern,
    // and all four route to the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.bt_account_money, "field 'btAccountMoney' and method 'onViewClicked'");
    target.btAccountMoney = Utils.castView(view, R.id.bt_account_money, "field 'btAccountMoney'", LinearLayout.class);
    viewBtAccountMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_integral, "field 'btIntegral' and method 'onViewClicked'");
    target.btIntegral = Utils.castView(view, R.id.bt_integral, "field 'btIntegral'", LinearLayout.class);
    viewBtIntegral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_coupon, "field 'btCoupon' and method 'onViewClicked'");
    target.btCoupon = Utils.castView(view, R.id.bt_coupon, "field 'btCoupon'", LinearLayout.class);
    viewBtCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_price, "field 'btPrice' and method 'onViewClicked'");
    target.btPrice = Utils.castView(view, R.id.bt_price, "field 'btPrice'", LinearLayout.class);
    viewBtPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Must run at most once, normally when the fragment's view is destroyed, so the fragment stops
   * holding views from a dead hierarchy.
   */
  @Override
  public void unbind() {
    MineNativeFragment target = this.target;
    // A second call finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so even if a later step throws, a retry still trips
    // the guard above.
    this.target = null;

    // All twenty-seven view fields set in the constructor are nulled. Any fragment code that
    // touches them after unbind will hit a NullPointerException.
    target.ivSetting = null;
    target.ivMessage = null;
    target.viewMessage = null;
    target.rlMessage = null;
    target.ivHead = null;
    target.tvMineName = null;
    target.tvPersonalNo = null;
    target.tvPersonalType = null;
    target.tvAccountTotal = null;
    target.tvIntegral = null;
    target.tvCouponCount = null;
    target.tvPlusAccount = null;
    target.tvOpenAccount = null;
    target.ivVipAd = null;
    target.vipName = null;
    target.tvVipTime = null;
    target.tvVipRenew = null;
    target.tvJumpVip = null;
    target.ivVipDetail = null;
    target.rvJump1 = null;
    target.rvJump2 = null;
    target.rlVipBg = null;
    target.tvPersonalNoLogout = null;
    target.btAccountMoney = null;
    target.btIntegral = null;
    target.btCoupon = null;
    target.btPrice = null;

    // Listeners are removed through the kept raw views, which breaks the link from each view back
    // to the fragment through the anonymous listener. Each reference is then dropped in turn.
    viewIvSetting.setOnClickListener(null);
    viewIvSetting = null;
    viewRlMessage.setOnClickListener(null);
    viewRlMessage = null;
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewTvMineName.setOnClickListener(null);
    viewTvMineName = null;
    viewIvVipAd.setOnClickListener(null);
    viewIvVipAd = null;
    viewVipName.setOnClickListener(null);
    viewVipName = null;
    viewTvVipRenew.setOnClickListener(null);
    viewTvVipRenew = null;
    viewTvJumpVip.setOnClickListener(null);
    viewTvJumpVip = null;
    viewTvPersonalNoLogout.setOnClickListener(null);
    viewTvPersonalNoLogout = null;
    viewBtAccountMoney.setOnClickListener(null);
    viewBtAccountMoney = null;
    viewBtIntegral.setOnClickListener(null);
    viewBtIntegral = null;
    viewBtCoupon.setOnClickListener(null);
    viewBtCoupon = null;
    // This is the last of the thirteen listener views. A new clickable binding added to the
    // constructor needs a matching pair of lines here.
    viewBtPrice.setOnClickListener(null);
    viewBtPrice = null;
  }
}
