/*
 * Attaches InputCodeEmailActivity's annotated fields to the views in its layout and routes taps on
 * iv_code and bt_lgoin to onViewClicked. Each lookup throws if the view is missing or has the
 * wrong type, naming the field and method in the message. The two clickable views are also kept
 * here, so unbind can detach their listeners as well as null every view field. unbind throws if it
 * is called a second time.
 */
package com.pelrovex.m.juoooapp.moudel.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovex.m.juoooapp.R;

public class InputCodeEmailActivity_ViewBinding implements Unbinder {
  private InputCodeEmailActivity target;

  /**
   * Holds the iv_code view so unbind can remove its click listener.
   */
  private View view2131231075;

  /**
   * Holds the bt_lgoin view so unbind can remove its click listener.
   */
  private View view2131230849;

  public InputCodeEmailActivity_ViewBinding(InputCodeEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it to call onViewClicked.
   */
  public InputCodeEmailActivity_ViewBinding(final InputCodeEmailActivity target, View source) {
    this.target = target;

    View view;
    target.viewBar = Utils.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewTitleLine = Utils.findRequiredView(source, R.id.view_title_line, "field 'viewTitleLine'");
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etPassword'", EditText.class);
    target.tilAccount = Utils.findRequiredViewAsType(source, R.id.til_account, "field 'tilAccount'", LinearLayout.class);
    target.etCodeImg = Utils.findRequiredViewAsType(source, R.id.et_code_img, "field 'etCodeImg'", EditText.class);
    // The view is fetched once and used three times: cast into the field, stored for unbind, and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.iv_code, "field 'ivCode' and method 'onViewClicked'");
    target.ivCode = Utils.castView(view, R.id.iv_code, "field 'ivCode'", TextView.class);
    view2131231075 = view;
    // ButterKnife's debouncing wrapper ignores a repeated click that arrives in quick succession
    // before passing the click on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_lgoin, "field 'btLgoin' and method 'onViewClicked'");
    target.btLgoin = Utils.castView(view, R.id.bt_lgoin, "field 'btLgoin'", Button.class);
    view2131230849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.ckPswVisible = Utils.findRequiredViewAsType(source, R.id.ck_psw_visible, "field 'ckPswVisible'", CheckBox.class);
  }

  @Override
  public void unbind() {
    InputCodeEmailActivity target = this.target;
    // Clearing the target first means a second unbind call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBar = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.viewTitleLine = null;
    target.etPassword = null;
    target.tilAccount = null;
    target.etCodeImg = null;
    target.ivCode = null;
    target.btLgoin = null;
    target.tvError = null;
    target.tvTip = null;
    target.ckPswVisible = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    view2131231075.setOnClickListener(null);
    view2131231075 = null;
    view2131230849.setOnClickListener(null);
    view2131230849 = null;
  }
}
