/*
 * Attaches InputCodeActivity's annotated fields to the views in its layout. The one-argument
 * constructor searches the activity window's decor view. The two-argument constructor looks up
 * each id under the given root and throws if a view is missing or of the wrong type, naming the
 * field in the message.
 */
package com.pelrovex.m.juoooapp.moudel.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.view.custom.VerificationCodeView;

public class InputCodeActivity_ViewBinding implements Unbinder {
  private InputCodeActivity target;

  public InputCodeActivity_ViewBinding(InputCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InputCodeActivity_ViewBinding(InputCodeActivity target, View source) {
    this.target = target;

    target.viewBar = Utils.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.verCode = Utils.findRequiredViewAsType(source, R.id.ver_code, "field 'verCode'", VerificationCodeView.class);
    target.viewTitleLine = Utils.findRequiredView(source, R.id.view_title_line, "field 'viewTitleLine'");
    target.tvCutTime = Utils.findRequiredViewAsType(source, R.id.tv_cut_time, "field 'tvCutTime'", TextView.class);
    target.tvRecode = Utils.findRequiredViewAsType(source, R.id.tv_recode, "field 'tvRecode'", TextView.class);
  }

  @Override
  public void unbind() {
    InputCodeActivity target = this.target;
    // unbind works only once: the target is cleared first, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field is nulled so the activity no longer holds its views after unbinding.
    target.viewBar = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvTip = null;
    target.verCode = null;
    target.viewTitleLine = null;
    target.tvCutTime = null;
    target.tvRecode = null;
  }
}
