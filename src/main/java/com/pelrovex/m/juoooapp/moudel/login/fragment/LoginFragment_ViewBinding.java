/*
 * Binds the login fragment's views from a root view and sends clicks on four of them to the
 * fragment's single click handler. The constructor fills the fragment's view fields and keeps each
 * clickable view here so that unbind can detach it later. unbind then clears the fragment's
 * fields, the listeners and the stored views. The constructor and unbind are each expected to run
 * once per binding.
 */
package com.pelrovex.m.juoooapp.moudel.login.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovex.m.juoooapp.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View btLoginClickView;
  private View tvForgetPswClickView;
  private View tvVerCodeClickView;
  private View tvVerEmailClickView;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text only names the field in that error.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    View view;
    // All four clickable views pass the clicked View itself to onViewClicked, so that method must
    // branch on the view's id. DebouncingOnClickListener ignores a click that arrives before the
    // previous click's frame has passed, and it does this across all such listeners.
    view = Utils.findRequiredView(source, R.id.bt_lgoin, "method 'onViewClicked'");
    btLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_psw, "method 'onViewClicked'");
    tvForgetPswClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ver_code, "method 'onViewClicked'");
    tvVerCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ver_email, "method 'onViewClicked'");
    tvVerEmailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etPassword = null;
    target.tvError = null;
    target.tvTip = null;
    target.cbAgree = null;

    // The listeners are removed because each anonymous listener holds the fragment, and leaving
    // them would keep the fragment reachable from the views.
    btLoginClickView.setOnClickListener(null);
    btLoginClickView = null;
    tvForgetPswClickView.setOnClickListener(null);
    tvForgetPswClickView = null;
    tvVerCodeClickView.setOnClickListener(null);
    tvVerCodeClickView = null;
    tvVerEmailClickView.setOnClickListener(null);
    tvVerEmailClickView = null;
  }
}
