/*
 * Binds and clears TickCodeFragment's five views. The constructor looks up each id under the given
 * root view and assigns it to the matching field. unbind nulls those fields and forgets the
 * target, so a second unbind finds no target and throws IllegalStateException.
 */
package com.pelrovex.m.juoooapp.moudel.eticket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovex.m.juoooapp.R;

public class TickCodeFragment_ViewBinding implements Unbinder {
  private TickCodeFragment target;

  public TickCodeFragment_ViewBinding(TickCodeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.ivTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'ivTips'", ImageView.class);
    target.llGiveAway = Utils.findRequiredViewAsType(source, R.id.ll_give_away, "field 'llGiveAway'", LinearLayout.class);
    target.tvGiveAwayPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_give_away_phone_num, "field 'tvGiveAwayPhoneNum'", TextView.class);
  }

  @Override
  public void unbind() {
    TickCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind hit the guard above.
    this.target = null;

    target.ivCode = null;
    target.tvCode = null;
    target.ivTips = null;
    target.llGiveAway = null;
    target.tvGiveAwayPhoneNum = null;
  }
}
