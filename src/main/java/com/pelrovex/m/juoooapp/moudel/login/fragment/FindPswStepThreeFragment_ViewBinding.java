/*
 * Binds the five view fields of FindPswStepThreeFragment by id from the inflated layout and clears
 * them again on unbind. Each lookup throws if the id is missing or the view has another type, so
 * the layout must contain all five views.
 */
package com.pelrovex.m.juoooapp.moudel.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovex.m.juoooapp.R;

public class FindPswStepThreeFragment_ViewBinding implements Unbinder {
  private FindPswStepThreeFragment target;

  public FindPswStepThreeFragment_ViewBinding(FindPswStepThreeFragment target, View source) {
    this.target = target;

    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.tilAccount = Utils.findRequiredViewAsType(source, R.id.til_account, "field 'tilAccount'", LinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.btLgoin = Utils.findRequiredViewAsType(source, R.id.bt_lgoin, "field 'btLgoin'", Button.class);
    target.ckPswVisible = Utils.findRequiredViewAsType(source, R.id.ck_psw_visible, "field 'ckPswVisible'", CheckBox.class);
  }

  @Override
  public void unbind() {
    FindPswStepThreeFragment target = this.target;
    // Because target is nulled just below on the first call, any later unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references leaves the fragment with null views after unbind, so no fragment
    // code may touch them until the next bind.
    target.etAccount = null;
    target.tilAccount = null;
    target.tvError = null;
    target.btLgoin = null;
    target.ckPswVisible = null;
  }
}
