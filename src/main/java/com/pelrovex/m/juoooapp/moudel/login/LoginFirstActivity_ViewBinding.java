/*
 * Looks up nine views under a root view and stores them in a LoginFirstActivity's fields. Five of
 * them (WeChat, password, code, QQ, Weibo) get click listeners that all call the same
 * onViewClicked, which tells the views apart by id. Those five views are also kept here so that
 * unbind can detach their listeners. Every lookup is required, so the layout must contain all nine
 * ids. unbind may run only once.
 */
package com.pelrovex.m.juoooapp.moudel.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovex.m.juoooapp.R;

public class LoginFirstActivity_ViewBinding implements Unbinder {
  private LoginFirstActivity target;

  private View view2131230851;

  private View view2131230850;

  private View view2131231698;

  private View view2131231182;

  private View view2131231184;

  public LoginFirstActivity_ViewBinding(LoginFirstActivity target) {
    // With no root given, the window's decor view is used, so any view in the window content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public LoginFirstActivity_ViewBinding(final LoginFirstActivity target, View source) {
    this.target = target;

    View view;
    // When this required view is absent, the description string names both the field and the click
    // method in the error.
    view = Utils.findRequiredView(source, R.id.bt_login_by_wx, "field 'btLoginByWx' and method 'onViewClicked'");
    target.btLoginByWx = Utils.castView(view, R.id.bt_login_by_wx, "field 'btLoginByWx'", LinearLayout.class);
    view2131230851 = view;
    // ButterKnife's debouncing listener drops a click that comes right after another, so a double
    // tap starts one login flow instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only display or hold state are fetched and cast in one step, with no listener and
    // no reference kept here.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_login_by_psw, "field 'btLoginByPsw' and method 'onViewClicked'");
    target.btLoginByPsw = Utils.castView(view, R.id.bt_login_by_psw, "field 'btLoginByPsw'", LinearLayout.class);
    view2131230850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ver_code, "field 'tvVerCode' and method 'onViewClicked'");
    target.tvVerCode = Utils.castView(view, R.id.tv_ver_code, "field 'tvVerCode'", TextView.class);
    view2131231698 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_by_qq, "field 'loginByQq' and method 'onViewClicked'");
    // In this layout the QQ and Weibo ids are cast to LinearLayout, matching the field types
    // declared in LoginFirstActivity. The cast must change if a field's type changes.
    target.loginByQq = Utils.castView(view, R.id.login_by_qq, "field 'loginByQq'", LinearLayout.class);
    view2131231182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_by_weibo, "field 'loginByWeibo' and method 'onViewClicked'");
    target.loginByWeibo = Utils.castView(view, R.id.login_by_weibo, "field 'loginByWeibo'", LinearLayout.class);
    view2131231184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back image is bound as a field only. Clicks on it are not routed to onViewClicked here.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llBot = Utils.findRequiredViewAsType(source, R.id.ll_bot, "field 'llBot'", LinearLayout.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LoginFirstActivity target = this.target;
    // Calling unbind twice throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields means code that runs after unbind sees null rather than
    // detached views.
    target.btLoginByWx = null;
    target.tvTip = null;
    target.btLoginByPsw = null;
    target.tvVerCode = null;
    target.loginByQq = null;
    target.loginByWeibo = null;
    target.ivBack = null;
    target.llBot = null;
    target.cbAgree = null;

    // Each kept view drops its listener, so it no longer refers to the activity.
    view2131230851.setOnClickListener(null);
    view2131230851 = null;
    view2131230850.setOnClickListener(null);
    view2131230850 = null;
    view2131231698.setOnClickListener(null);
    view2131231698 = null;
    view2131231182.setOnClickListener(null);
    view2131231182 = null;
    view2131231184.setOnClickListener(null);
    view2131231184 = null;
  }
}
