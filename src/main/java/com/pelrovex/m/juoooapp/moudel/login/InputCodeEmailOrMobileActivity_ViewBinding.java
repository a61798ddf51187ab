/*
 * Binds the code-entry activity's views for ButterKnife. The constructor looks up each required
 * view by id under a root view and assigns it to the matching field. It also routes clicks on
 * tv_recode to onViewClicked. unbind undoes all of it and can run only once.
 */
package com.pelrovex.m.juoooapp.moudel.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.view.custom.VerificationCodeView;

public class InputCodeEmailOrMobileActivity_ViewBinding implements Unbinder {
  private InputCodeEmailOrMobileActivity target;

  private View tvRecodeView;

  /**
   * Uses the window's decor view as the root, so the lookup covers the whole activity layout.
   */
  public InputCodeEmailOrMobileActivity_ViewBinding(InputCodeEmailOrMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InputCodeEmailOrMobileActivity_ViewBinding(final InputCodeEmailOrMobileActivity target,
      View source) {
    this.target = target;

    View view;
    target.viewBar = Utils.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.verCode = Utils.findRequiredViewAsType(source, R.id.ver_code, "field 'verCode'", VerificationCodeView.class);
    // tv_recode is both a bound field and a click source. Its View is kept in tvRecodeView so
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_recode, "field 'tvRecode' and method 'onViewClicked'");
    target.tvRecode = Utils.castView(view, R.id.tv_recode, "field 'tvRecode'", TextView.class);
    tvRecodeView = view;
    // DebouncingOnClickListener suppresses repeated rapid clicks before calling doClick, which
    // forwards to the activity's onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCutTime = Utils.findRequiredViewAsType(source, R.id.tv_cut_time, "field 'tvCutTime'", TextView.class);
  }

  @Override
  public void unbind() {
    InputCodeEmailOrMobileActivity target = this.target;
    // target is cleared first, so a second unbind call throws here instead of touching null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBar = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvTip = null;
    target.verCode = null;
    target.tvRecode = null;
    target.tvCutTime = null;

    tvRecodeView.setOnClickListener(null);
    tvRecodeView = null;
  }
}
