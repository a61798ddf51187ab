/*
 * Looks up one frame layout and three image views under a root view, stores them in a
 * LoginActivity's fields, and sends clicks on the three image views to the activity's
 * onViewClicked. The clicked views are also kept in this object's own fields so that unbind can
 * remove their listeners. The lookups are required ones, so the layout must already be set and
 * must contain every id. unbind may run only once per binding.
 */
package com.pelrovex.m.juoooapp.moudel.login;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovex.m.juoooapp.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131231182;

  private View view2131231183;

  private View view2131231184;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no root given, the window's decor view is used, so lookups search the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.flLogin = Utils.findRequiredViewAsType(source, R.id.fl_login, "field 'flLogin'", FrameLayout.class);
    View view;
    // The description string is only used to name the field and method in the error raised when
    // this id is absent.
    view = Utils.findRequiredView(source, R.id.login_by_qq, "field 'loginByQq' and method 'onViewClicked'");
    target.loginByQq = Utils.castView(view, R.id.login_by_qq, "field 'loginByQq'", ImageView.class);
    view2131231182 = view;
    // ButterKnife's debouncing listener drops a second click that arrives right after the first,
    // so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_by_wechat, "field 'loginByWechat' and method 'onViewClicked'");
    target.loginByWechat = Utils.castView(view, R.id.login_by_wechat, "field 'loginByWechat'", ImageView.class);
    view2131231183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_by_weibo, "field 'loginByWeibo' and method 'onViewClicked'");
    target.loginByWeibo = Utils.castView(view, R.id.login_by_weibo, "field 'loginByWeibo'", ImageView.class);
    view2131231184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of silently succeeding. The target is cleared before the work
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flLogin = null;
    target.loginByQq = null;
    target.loginByWechat = null;
    target.loginByWeibo = null;

    // Removing the listener stops the view from keeping the activity reachable through the
    // anonymous listener after unbind.
    view2131231182.setOnClickListener(null);
    view2131231182 = null;
    view2131231183.setOnClickListener(null);
    view2131231183 = null;
    view2131231184.setOnClickListener(null);
    view2131231184 = null;
  }
}
