/*
 * Connects CommWebFragment's two view fields to their views in the inflated layout and clears them
 * on unbind. The constructor fails if either id is missing or if the web view is not a WebView.
 */
package com.pelrovex.m.juoooapp.base;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovex.m.juoooapp.R;

public class CommWebFragment_ViewBinding implements Unbinder {
  private CommWebFragment target;

  public CommWebFragment_ViewBinding(CommWebFragment target, View source) {
    this.target = target;

    target.fakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'fakeStatusBar'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    CommWebFragment target = this.target;
    // Because target is cleared below, a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fakeStatusBar = null;
    target.webView = null;
  }
}
