/*
 * Connects VerCodeFragment's annotated fields to the views in an inflated layout. The constructor
 * looks up each id in the source view and assigns it to the matching fragment field. For the three
 * clickable ids it also sets a listener that forwards to onViewClicked. unbind reverses all of
 * this, and it may run only once.
 */
package com.pelrovex.m.juoooapp.moudel.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovex.m.juoooapp.R;

public class VerCodeFragment_ViewBinding implements Unbinder {
  private VerCodeFragment target;

  private View ivCodeClickView;
  private View btLoginClickView;
  private View tvLoginPswClickView;

  /**
   * Each required lookup throws if the id is not in the layout; the text passed with it names the
   * field for the error message.
   */
  public VerCodeFragment_ViewBinding(final VerCodeFragment target, View source) {
    this.target = target;

    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.tilAccount = Utils.findRequiredViewAsType(source, R.id.til_account, "field 'tilAccount'", LinearLayout.class);
    target.etCodeImg = Utils.findRequiredViewAsType(source, R.id.et_code_img, "field 'etCodeImg'", EditText.class);
    View view;
    // The view is looked up once, cast for the field, and kept in ivCodeClickView so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_code, "field 'ivCode' and method 'onViewClicked'");
    target.ivCode = Utils.castView(view, R.id.iv_code, "field 'ivCode'", ImageView.class);
    ivCodeClickView = view;
    // The debouncing listener drops taps that follow too quickly, so one tap cannot send the login
    // request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    // Same pattern for the login button: one lookup serves the field, the stored click view and
    // the listener.
    view = Utils.findRequiredView(source, R.id.bt_lgoin, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = Utils.castView(view, R.id.bt_lgoin, "field 'btLogin'", Button.class);
    btLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern for the password-switch text.
    view = Utils.findRequiredView(source, R.id.tv_login_psw, "field 'tvLoginPsw' and method 'onViewClicked'");
    target.tvLoginPsw = Utils.castView(view, R.id.tv_login_psw, "field 'tvLoginPsw'", TextView.class);
    tvLoginPswClickView = view;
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
    VerCodeFragment target = this.target;
    // A null target means bindings were already cleared, so a second unbind fails here instead of
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the destroyed view tree.
    target.etAccount = null;
    target.tilAccount = null;
    target.etCodeImg = null;
    target.ivCode = null;
    target.tvError = null;
    target.btLogin = null;
    target.tvLoginPsw = null;
    target.tvTip = null;
    target.cbAgree = null;

    // Removing each listener means the views no longer call back into the fragment.
    ivCodeClickView.setOnClickListener(null);
    ivCodeClickView = null;
    btLoginClickView.setOnClickListener(null);
    btLoginClickView = null;
    tvLoginPswClickView.setOnClickListener(null);
    tvLoginPswClickView = null;
  }
}
