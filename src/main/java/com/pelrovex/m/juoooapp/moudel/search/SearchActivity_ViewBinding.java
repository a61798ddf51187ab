/*
 * Connects each of SearchActivity's eleven @BindView fields to the view with its resource id,
 * looked up under a root view. Each lookup requires the view to exist and to have the field's
 * declared type. unbind later sets all eleven fields to null. The presenter fields are not set
 * here.
 */
package com.pelrovex.m.juoooapp.moudel.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovex.m.juoooapp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Uses the window's decor view as the root, so views anywhere in the activity's layout can be
   * found.
   */
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name is used in that error's message.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivClean = Utils.findRequiredViewAsType(source, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
    target.rvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rvSearchHistory'", RecyclerView.class);
    target.llSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'llSearchHistory'", LinearLayout.class);
    target.rvSearchHost = Utils.findRequiredViewAsType(source, R.id.rv_search_host, "field 'rvSearchHost'", RecyclerView.class);
    target.llSearchHost = Utils.findRequiredViewAsType(source, R.id.ll_search_host, "field 'llSearchHost'", LinearLayout.class);
    target.rvShow = Utils.findRequiredViewAsType(source, R.id.rv_show, "field 'rvShow'", RecyclerView.class);
    target.swipSearch = Utils.findRequiredViewAsType(source, R.id.swip_search, "field 'swipSearch'", SmartRefreshLayout.class);
    target.nsHistory = Utils.findRequiredViewAsType(source, R.id.ns_history, "field 'nsHistory'", NestedScrollView.class);
  }

  /**
   * Releases the views so the activity no longer holds them after teardown.
   */
  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second call throws, because the first call sets target to null before it clears the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ivClean = null;
    target.tvCancel = null;
    target.ivDel = null;
    target.rvSearchHistory = null;
    target.llSearchHistory = null;
    target.rvSearchHost = null;
    target.llSearchHost = null;
    target.rvShow = null;
    target.swipSearch = null;
    target.nsHistory = null;
  }
}
