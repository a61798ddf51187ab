/*
 * Binds ChoiceMobileActivity's five view fields by id and sends taps on both bt_sure and bt_cancel
 * to the single onViewClicked(View), which tells them apart by id. A missing or wrongly typed view
 * makes the constructor throw. unbind clears the fields and both listeners, and it throws if
 * called again.
 */
package com.pelrovex.m.juoooapp.moudel.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovex.m.juoooapp.R;

public class ChoiceMobileActivity_ViewBinding implements Unbinder {
  private ChoiceMobileActivity target;

  /**
   * Both button views are kept so that unbind can detach their listeners.
   */
  private View btSureView;

  private View btCancelView;

  public ChoiceMobileActivity_ViewBinding(ChoiceMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChoiceMobileActivity_ViewBinding(final ChoiceMobileActivity target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_sure, "field 'btSure' and method 'onViewClicked'");
    target.btSure = Utils.castView(view, R.id.bt_sure, "field 'btSure'", TextView.class);
    btSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on so that onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'btCancel' and method 'onViewClicked'");
    target.btCancel = Utils.castView(view, R.id.bt_cancel, "field 'btCancel'", TextView.class);
    btCancelView = view;
    // Same debounced listener as bt_sure, so fast repeated taps on cancel run only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChoiceMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvNick = null;
    target.tvTel = null;
    target.btSure = null;
    target.btCancel = null;

    // Detaching the listeners releases their hold on the activity.
    btSureView.setOnClickListener(null);
    btSureView = null;
    btCancelView.setOnClickListener(null);
    btCancelView = null;
  }
}
