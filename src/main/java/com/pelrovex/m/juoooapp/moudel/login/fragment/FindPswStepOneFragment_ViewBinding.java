/*
 * Connects FindPswStepOneFragment to its layout. The constructor fills the six view fields by id
 * and routes taps on the captcha image and the button to onViewClicked. unbind clears all of it
 * once.
 */
package com.pelrovex.m.juoooapp.moudel.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovex.m.juoooapp.R;

public class FindPswStepOneFragment_ViewBinding implements Unbinder {
  private FindPswStepOneFragment target;

  /**
   * These views are kept so unbind can detach their click listeners.
   */
  private View view2131231075;
  private View view2131230849;

  public FindPswStepOneFragment_ViewBinding(final FindPswStepOneFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw, naming the field, if the id is absent or the view has another type.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etCodeImg = Utils.findRequiredViewAsType(source, R.id.et_code_img, "field 'etCodeImg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_code, "field 'ivCode' and method 'onViewClicked'");
    target.ivCode = Utils.castView(view, R.id.iv_code, "field 'ivCode'", ImageView.class);
    view2131231075 = view;
    // The debounced listener collapses rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tilAccount = Utils.findRequiredViewAsType(source, R.id.til_account, "field 'tilAccount'", LinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_lgoin, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = Utils.castView(view, R.id.bt_lgoin, "field 'btLogin'", Button.class);
    view2131230849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindPswStepOneFragment target = this.target;
    // A second unbind throws rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etCodeImg = null;
    target.ivCode = null;
    target.tilAccount = null;
    target.tvError = null;
    target.btLogin = null;

    // Detaches listeners through the stored views, because the fragment's fields are already null
    // here.
    view2131231075.setOnClickListener(null);
    view2131231075 = null;
    view2131230849.setOnClickListener(null);
    view2131230849 = null;
  }
}
