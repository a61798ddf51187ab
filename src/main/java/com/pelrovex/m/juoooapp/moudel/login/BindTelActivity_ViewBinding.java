/*
 * Connects BindTelActivity's annotated fields to the views in its layout and sends taps on
 * bt_lgoin to onViewClicked. The constructor looks up each view by id under the given root. If an
 * id is missing or the view is the wrong type, it throws an exception that names the field. unbind
 * clears every field and the click listener, and it may be called only once.
 */
package com.pelrovex.m.juoooapp.moudel.login;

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

public class BindTelActivity_ViewBinding implements Unbinder {
  private BindTelActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on it.
   */
  private View btLgoinView;

  public BindTelActivity_ViewBinding(BindTelActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BindTelActivity_ViewBinding(final BindTelActivity target, View source) {
    this.target = target;

    View view;
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.tilAccount = Utils.findRequiredViewAsType(source, R.id.til_account, "field 'tilAccount'", LinearLayout.class);
    // Found as a plain View first, so the same object can fill the field and also carry the
    // listener.
    view = Utils.findRequiredView(source, R.id.bt_lgoin, "field 'btLgoin' and method 'onViewClicked'");
    target.btLgoin = Utils.castView(view, R.id.bt_lgoin, "field 'btLgoin'", Button.class);
    btLgoinView = view;
    // DebouncingOnClickListener drops taps that come in quick succession, so a double tap sends
    // just one bind request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.viewBar = Utils.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewTitleLine = Utils.findRequiredView(source, R.id.view_title_line, "field 'viewTitleLine'");
    target.etCodeImg = Utils.findRequiredViewAsType(source, R.id.et_code_img, "field 'etCodeImg'", EditText.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
  }

  @Override
  public void unbind() {
    BindTelActivity target = this.target;
    // A second unbind fails at once instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.tilAccount = null;
    target.btLgoin = null;
    target.tvError = null;
    target.viewBar = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.viewTitleLine = null;
    target.etCodeImg = null;
    target.ivCode = null;

    // Removing the listener drops its captured reference to the activity.
    btLgoinView.setOnClickListener(null);
    btLgoinView = null;
  }
}
