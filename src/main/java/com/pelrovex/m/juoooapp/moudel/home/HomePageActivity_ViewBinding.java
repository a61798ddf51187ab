/*
 * Connects HomePageActivity to its layout. The constructor looks up each required view by id in
 * the source view, casts it to its declared type and stores it in the activity's field. It also
 * gives the four tab containers click handlers, and all of them forward to onViewClicked. The
 * container views are kept here as well, so unbind can detach those listeners. unbind clears every
 * field and may run only once; a second call throws IllegalStateException.
 */
package com.pelrovex.m.juoooapp.moudel.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.view.custom.NoScrollViewPager;

public class HomePageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private HomePageActivity target;

  /**
   * Kept only so unbind can remove the click listener attached in the constructor; the same holds
   * for the three fields below.
   */
  private View rlHomeView;

  private View llVenueView;

  private View llCardView;

  private View llMineView;

  public HomePageActivity_ViewBinding(HomePageActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  public HomePageActivity_ViewBinding(final HomePageActivity target, View source) {
    this.target = target;

    View view;
    // A findRequired call throws with a message naming the field when the id is absent or the view
    // has another type, so a layout that drops an id fails here at bind time.
    target.mVpHome = Utils.findRequiredViewAsType(source, R.id.fl_home_page, "field 'mVpHome'", NoScrollViewPager.class);
    target.tabHomeSelectDefault = Utils.findRequiredViewAsType(source, R.id.tab_home_select_default, "field 'tabHomeSelectDefault'", LinearLayout.class);
    target.ivHomeSelected = Utils.findRequiredViewAsType(source, R.id.iv_home_selected, "field 'ivHomeSelected'", ImageView.class);
    // Fetched untyped first because the view serves two uses: the typed field and the owner of the
    // click listener.
    view = Utils.findRequiredView(source, R.id.rl_home, "field 'rlHome' and method 'onViewClicked'");
    target.rlHome = Utils.castView(view, R.id.rl_home, "field 'rlHome'", RelativeLayout.class);
    rlHomeView = view;
    // The debouncing listener drops further clicks until the main thread re-enables them, so a
    // quick double tap on a tab reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivVenue = Utils.findRequiredViewAsType(source, R.id.iv_venue, "field 'ivVenue'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_venue, "field 'llVenue' and method 'onViewClicked'");
    target.llVenue = Utils.castView(view, R.id.ll_venue, "field 'llVenue'", LinearLayout.class);
    llVenueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_card, "field 'llCard' and method 'onViewClicked'");
    target.llCard = Utils.castView(view, R.id.ll_card, "field 'llCard'", LinearLayout.class);
    llCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine, "field 'llMine' and method 'onViewClicked'");
    target.llMine = Utils.castView(view, R.id.ll_mine, "field 'llMine'", LinearLayout.class);
    llMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomePageActivity target = this.target;
    // The field is copied to a local and nulled before anything is cleared, so a second unbind
    // fails at once instead of touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpHome = null;
    target.tabHomeSelectDefault = null;
    target.ivHomeSelected = null;
    target.rlHome = null;
    target.ivVenue = null;
    target.llVenue = null;
    target.ivCard = null;
    target.llCard = null;
    target.ivMine = null;
    target.llMine = null;

    // Listeners are removed before the stored views are dropped, so the anonymous listeners, which
    // hold the activity, are no longer reachable from those views.
    rlHomeView.setOnClickListener(null);
    rlHomeView = null;
    llVenueView.setOnClickListener(null);
    llVenueView = null;
    llCardView.setOnClickListener(null);
    llCardView = null;
    llMineView.setOnClickListener(null);
    llMineView = null;
  }
}
