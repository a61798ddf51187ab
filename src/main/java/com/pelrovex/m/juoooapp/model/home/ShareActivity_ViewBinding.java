/*
 * Binds the views of a share screen layout into fields of a ShareActivity and sends clicks on
 * three rows to the activity's single onViewClicked handler. The constructor looks up each
 * required view by id and casts it to the field's type. For the three clickable rows it also
 * installs a debouncing click listener and keeps a reference to the view. unbind undoes this: it
 * clears the activity's view fields, detaches the three listeners and drops every reference, and
 * it may be called only once.
 */
package com.pelrovex.m.juoooapp.model.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovex.m.juoooapp.R;

public class ShareActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ShareActivity target;

  /**
   * Kept only so unbind can remove the click listener from each clickable row after the activity's
   * fields are cleared.
   */
  private View viewWx;
  private View viewCircle;
  private View viewSave;

  public ShareActivity_ViewBinding(ShareActivity target) {
    // For an activity the search root is the window's decor view, so every bound id must exist
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing or
    // the view has another type, so layout ids and field types must match.
    target.ivActImg = Utils.findRequiredViewAsType(source, R.id.iv_act_img, "field 'ivActImg'", ImageView.class);
    target.viewStatue = Utils.findRequiredView(source, R.id.view_statue, "field 'viewStatue'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_wx, "field 'llWx' and method 'onViewClicked'");
    target.llWx = Utils.castView(view, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
    viewWx = view;
    // All three rows call the same handler with the clicked view, so onViewClicked must tell them
    // apart by that view. The debouncing base class filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_circle, "field 'llCircle' and method 'onViewClicked'");
    target.llCircle = Utils.castView(view, R.id.ll_circle, "field 'llCircle'", LinearLayout.class);
    viewCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_save, "field 'llSave' and method 'onViewClicked'");
    target.llSave = Utils.castView(view, R.id.ll_save, "field 'llSave'", LinearLayout.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    target.svView = Utils.findRequiredViewAsType(source, R.id.sv_view, "field 'svView'", NestedScrollView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // Guards against a second unbind, since the target reference has already been cleared by the
    // first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActImg = null;
    target.viewStatue = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.llTitle = null;
    target.llWx = null;
    target.llCircle = null;
    target.llSave = null;
    target.llContent = null;
    target.parent = null;
    target.svView = null;
    target.ivBg = null;

    // The anonymous listeners capture the activity, so detaching them stops the views from keeping
    // it reachable after unbind.
    viewWx.setOnClickListener(null);
    viewWx = null;
    viewCircle.setOnClickListener(null);
    viewCircle = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
