/*
 * Generated binding that looks up SetNewPswActivity's views by id, stores them in its annotated
 * fields and sends clicks on bt_lgoin to onViewClicked through a debouncing listener. unbind
 * reverses this by clearing the fields and removing the listener.
 */
package com.pelrovex.m.juoooapp.moudel.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovex.m.juoooapp.R;

public class SetNewPswActivity_ViewBinding implements Unbinder {
  private SetNewPswActivity target;

  private View btLgoinView;

  public SetNewPswActivity_ViewBinding(SetNewPswActivity target) {
    // The search root is the window's decor view, so every bound id must exist in the activity's
    // layout or the required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public SetNewPswActivity_ViewBinding(final SetNewPswActivity target, View source) {
    this.target = target;

    View view;
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.tilAccount = Utils.findRequiredViewAsType(source, R.id.til_account, "field 'tilAccount'", LinearLayout.class);
    // The view is fetched as a plain View first because it serves both the typed field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.bt_lgoin, "field 'btLgoin' and method 'onViewClicked'");
    target.btLgoin = Utils.castView(view, R.id.bt_lgoin, "field 'btLgoin'", Button.class);
    // The view is kept here so unbind can remove the listener after the target's field has been
    // nulled.
    btLgoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
  }

  @Override
  public void unbind() {
    SetNewPswActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.tilAccount = null;
    target.btLgoin = null;
    target.tvError = null;

    btLgoinView.setOnClickListener(null);
    btLgoinView = null;
  }
}
