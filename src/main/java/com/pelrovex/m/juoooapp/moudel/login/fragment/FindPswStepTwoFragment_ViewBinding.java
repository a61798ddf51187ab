/*
 * Binds tvTip, verCode, tvCutTime and tvRecode of FindPswStepTwoFragment by id from the inflated
 * layout. It throws if an id is missing or has the wrong type, and it sets the fields back to null
 * on unbind.
 */
package com.pelrovex.m.juoooapp.moudel.login.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.view.custom.VerificationCodeView;

public class FindPswStepTwoFragment_ViewBinding implements Unbinder {
  private FindPswStepTwoFragment target;

  public FindPswStepTwoFragment_ViewBinding(FindPswStepTwoFragment target, View source) {
    this.target = target;

    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.verCode = Utils.findRequiredViewAsType(source, R.id.ver_code, "field 'verCode'", VerificationCodeView.class);
    target.tvCutTime = Utils.findRequiredViewAsType(source, R.id.tv_cut_time, "field 'tvCutTime'", TextView.class);
    target.tvRecode = Utils.findRequiredViewAsType(source, R.id.tv_recode, "field 'tvRecode'", TextView.class);
  }

  @Override
  public void unbind() {
    FindPswStepTwoFragment target = this.target;
    // Nulling target below makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
    target.verCode = null;
    target.tvCutTime = null;
    target.tvRecode = null;
  }
}
