/*
 * Connects VenueFragment's web view and fake status bar fields to views in the inflated layout.
 * Construction fails if either id is missing or the web view has the wrong type. unbind nulls both
 * fields and clears the target, so a second call throws.
 */
package com.pelrovex.m.juoooapp.moudel.home.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovex.m.juoooapp.R;

public class VenueFragment_ViewBinding implements Unbinder {
  private VenueFragment target;

  public VenueFragment_ViewBinding(VenueFragment target, View source) {
    this.target = target;

    target.fakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'fakeStatusBar'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    VenueFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fakeStatusBar = null;
    target.webView = null;
  }
}
