/*
 * Binds the activity's view field to the view with id lh, searching from the given root or, by
 * default, the window's decor view. unbind nulls both the field and the stored target, so a second
 * call throws.
 */
package com.pelrovex.m.juoooapp.moudel.eticket.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.view.custom.LeftHeader;

public class EticketDetailActivity_ViewBinding implements Unbinder {
  private EticketDetailActivity target;

  public EticketDetailActivity_ViewBinding(EticketDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EticketDetailActivity_ViewBinding(EticketDetailActivity target, View source) {
    this.target = target;

    target.lh = Utils.findRequiredViewAsType(source, R.id.lh, "field 'lh'", LeftHeader.class);
  }

  @Override
  public void unbind() {
    EticketDetailActivity target = this.target;
    // The target is cleared after the first unbind, so this check is what rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lh = null;
  }
}
