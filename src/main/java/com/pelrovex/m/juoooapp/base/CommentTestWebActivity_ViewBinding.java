/*
 * Butter Knife view binding for CommentTestWebActivity. The one-argument constructor searches the
 * window's decor view, and either constructor assigns et_url and tv_go to the activity's fields,
 * failing if a view is missing or of another type.
 */
package com.pelrovex.m.juoooapp.base;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovex.m.juoooapp.R;

public class CommentTestWebActivity_ViewBinding implements Unbinder {
  private CommentTestWebActivity target;

  public CommentTestWebActivity_ViewBinding(CommentTestWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentTestWebActivity_ViewBinding(CommentTestWebActivity target, View source) {
    this.target = target;

    target.etUrl = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'etUrl'", EditText.class);
    target.tvGo = Utils.findRequiredViewAsType(source, R.id.tv_go, "field 'tvGo'", Button.class);
  }

  @Override
  public void unbind() {
    CommentTestWebActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUrl = null;
    target.tvGo = null;
  }
}
