/*
 * Connects EmailVerCodeFragment to its layout. The constructor looks up each required view by id,
 * stores it in the fragment's field, and routes taps on the three clickable views to
 * onViewClicked. unbind reverses all of this exactly once.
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

/**
 * Holds the fragment only while bound; a null target marks the binding as cleared.
 */
public class EmailVerCodeFragment_ViewBinding implements Unbinder {
  private EmailVerCodeFragment target;

  /**
   * The three click-bearing views are kept here so unbind can remove their listeners after the
   * fragment's own fields are nulled.
   */
  private View view2131230849;
  private View view2131231075;
  private View view2131231699;

  public EmailVerCodeFragment_ViewBinding(final EmailVerCodeFragment target, View source) {
    this.target = target;

    View view;
    // These are required lookups: a layout missing one of these ids, or holding a view of another
    // type, makes binding throw with the quoted field name in the message.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.tilAccount = Utils.findRequiredViewAsType(source, R.id.til_account, "field 'tilAccount'", LinearLayout.class);
    target.etCodeImg = Utils.findRequiredViewAsType(source, R.id.et_code_img, "field 'etCodeImg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_code, "field 'ivCode' and method 'onViewClicked'");
    target.ivCode = Utils.castView(view, R.id.iv_code, "field 'ivCode'", ImageView.class);
    view2131231075 = view;
    // DebouncingOnClickListener collapses rapid repeat taps, so quick double taps reach
    // onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_lgoin, "field 'btLgoin' and method 'onViewClicked'");
    target.btLgoin = Utils.castView(view, R.id.bt_lgoin, "field 'btLgoin'", Button.class);
    view2131230849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ver_psw, "field 'tvVerPsw' and method 'onViewClicked'");
    target.tvVerPsw = Utils.castView(view, R.id.tv_ver_psw, "field 'tvVerPsw'", TextView.class);
    view2131231699 = view;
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
    EmailVerCodeFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.tilAccount = null;
    target.etCodeImg = null;
    target.ivCode = null;
    target.tvError = null;
    target.btLgoin = null;
    target.tvVerPsw = null;
    target.tvTip = null;
    target.cbAgree = null;

    // Listeners are removed through the stored views because the fragment's fields were already
    // nulled above.
    view2131231075.setOnClickListener(null);
    view2131231075 = null;
    view2131230849.setOnClickListener(null);
    view2131230849 = null;
    view2131231699.setOnClickListener(null);
    view2131231699 = null;
  }
}
