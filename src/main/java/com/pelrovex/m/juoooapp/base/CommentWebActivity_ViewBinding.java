/*
 * ButterKnife view binding that fills the activity's web view and empty-state layout from a source
 * view, then clears both on unbind.
 */
package com.pelrovex.m.juoooapp.base;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovex.m.juoooapp.R;

public class CommentWebActivity_ViewBinding implements Unbinder {
  private CommentWebActivity target;

  public CommentWebActivity_ViewBinding(CommentWebActivity target, View source) {
    this.target = target;

    // Required lookups: a missing view or a wrong type fails here, at bind time.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommentWebActivity target = this.target;
    // Unbinding twice throws, because the target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.llEmpty = null;
  }
}
