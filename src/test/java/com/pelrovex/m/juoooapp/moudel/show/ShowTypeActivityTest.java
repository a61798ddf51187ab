/*
 * Covers ShowTypeActivity, a pager with one ShowListFragment per category tab and a drawer of
 * cities whose choice applies to every page. It is opened from the home page, from deep links
 * through jumpAct, or directly with caid, cid and fromWhere extras. loaded waits until the pager
 * has pages, the city list has entries and the current page has shows. Helpers reach each page's
 * RecyclerView through the pager adapter's getItem and read the RecommentAdapter models back. This
 * way most checks run on data rather than on drawn rows.
 */
package com.pelrovex.m.juoooapp.moudel.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.moudel.home.HomeRun;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.adapter.home.RecommentAdapter;
import com.pelrovex.m.juoooapp.adapter.showType.ShowTypeViewPagerAdapter;
import com.pelrovex.m.juoooapp.base.BaseMvpActivity;
import com.pelrovex.m.juoooapp.base.CommentWebActivity;
import com.pelrovex.m.juoooapp.model.CommnetShowModel;
import com.pelrovex.m.juoooapp.moudel.home.HomePageActivity;
import com.pelrovex.m.juoooapp.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** The show library: home's "more" and category links, deep links, the city drawer, each category page. */
@RunWith(RobolectricTestRunner.class)
public class ShowTypeActivityTest {

    /** Opens the library with the extras the home page puts in (its "more" and category links: caid). */
    private static ShowTypeActivity open(String caid) {
        return open(new Intent().putExtra("caid", caid).putExtra("fromWhere", "HomePageActivity"));
    }

    /**
     * Any intent is retargeted at ShowTypeActivity with setClass, so callers only add extras.
     */
    private static ShowTypeActivity open(Intent i) {
        Context app = ApplicationProvider.getApplicationContext();
        return loaded((ShowTypeActivity) AppRun.start(i.setClass(app, ShowTypeActivity.class)));
    }

    private static ShowTypeActivity loaded(ShowTypeActivity a) {
        ViewPager vp = a.findViewById(R.id.view_pager);
        // All three must hold: a nonzero page count, at least one city, and shows on the current
        // page.
        assertTrue(AppRun.waitFor(() -> pages(a) > 0 && ((RecyclerView) a.findViewById(R.id.rv_city)).getAdapter().getItemCount() > 0
                && !shows(a, vp.getCurrentItem()).isEmpty(), 8000));
        return a;
    }

    private static int pages(ShowTypeActivity a) {
        ViewPager vp = a.findViewById(R.id.view_pager);
        // Returns 0 while the pager has no adapter yet.
        return vp.getAdapter() == null ? 0 : vp.getAdapter().getCount();
    }

    private static ShowListFragment page(ShowTypeActivity a, int i) {
        ViewPager vp = a.findViewById(R.id.view_pager);
        return (ShowListFragment) ((ShowTypeViewPagerAdapter) vp.getAdapter()).getItem(i);
    }

    private static RecyclerView list(ShowListFragment f) {
        // getView() is null until the fragment's view exists. This is therefore used only on a
        // page the pager has built or, for late, after commitNow.
        return f.getView().findViewById(R.id.rv);
    }

    private static List<CommnetShowModel> items(RecyclerView rv) {
        List<CommnetShowModel> out = new ArrayList<>();
        RecommentAdapter ad = (RecommentAdapter) rv.getAdapter();
        // Reads models up to the first null from getItem, as the search tests do.
        for (int i = 0; ad.getItem(i) != null; i++) out.add(ad.getItem(i));
        return out;
    }

    private static List<CommnetShowModel> shows(ShowTypeActivity a, int page) {
        return items(list(page(a, page)));
    }

    private static boolean every(List<CommnetShowModel> l, Predicate<CommnetShowModel> p) {
        // An empty list fails, so a page that never loaded cannot pass.
        return !l.isEmpty() && l.stream().allMatch(p);
    }

    private static String tabText(Activity a, int i) {
        // The tab strip is the tab view's first child, with one TextView per tab in page order.
        ViewGroup strip = (ViewGroup) ((ViewGroup) a.findViewById(R.id.tab)).getChildAt(0);
        return ((TextView) strip.getChildAt(i)).getText().toString();
    }

    @Test
    public void homeMoreOpensAllCategoriesNationwide() {
        Activity home = AppRun.launch();
        home.findViewById(R.id.ll_host_show).performClick();
        ShowTypeActivity a = loaded((ShowTypeActivity) AppRun.next(home));
        assertEquals("演出", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // Seven pages: 全部 plus six categories.
        assertEquals(7, pages(a));
        assertEquals("全部", tabText(a, 0));
        assertEquals("演唱会", tabText(a, 1));
        assertEquals(0, ((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem());
        // With no city given, the address reads 全国.
        assertEquals("全国", ((TextView) a.findViewById(R.id.tv_address)).getText().toString());
        // "全部" lists every category; each other page only its own
        assertTrue(AppRun.waitFor(() -> !shows(a, 1).isEmpty() && !shows(a, 6).isEmpty(), 8000));
        // More than one distinct category on page 0 shows that page is unfiltered.
        assertTrue(shows(a, 0).stream().map(CommnetShowModel::getCate_parent_id).distinct().count() > 1);
        // Page 1 holds only category 35, and page 6 holds only 99.
        assertTrue(every(shows(a, 1), s -> s.getCate_parent_id() == 35));
        assertTrue(every(shows(a, 6), s -> s.getCate_parent_id() == 99));
        // nationwide cards show their city
        RecyclerView rv = list(page(a, 0));
        // With no city chosen, each card shows its city label.
        assertEquals(View.VISIBLE, rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_city).getVisibility());
    }

    @Test
    public void deepLinkOpensTheCategoryAndCityItNames() {
        Activity home = AppRun.launch();
        // categoryId wins over caid, cid over cityId
        ((BaseMvpActivity) home).jumpAct("https://m.ticket.example/show/showsLibrary?caid=35&categoryId=79&cityId=1&cid=2");
        ShowTypeActivity a = loaded((ShowTypeActivity) AppRun.next(home));
        // categoryId 79 wins over caid 35 and selects page 5, the 音乐剧 tab.
        assertEquals(5, ((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("音乐剧", tabText(a, 5));
        // cid 2 wins over cityId 1; the address label updates asynchronously, hence the wait.
        assertTrue(AppRun.waitFor(() -> "上海".equals(((TextView) a.findViewById(R.id.tv_address)).getText().toString()), 5000));
        assertTrue(every(shows(a, 5), s -> s.getCate_parent_id() == 79 && "上海".equals(s.getCity_name())));
    }

    @Test
    public void cityDrawerPickConfirmAndResetRefilterEveryPage() {
        ShowTypeActivity a = open("0");
        TextView address = a.findViewById(R.id.tv_address);
        DrawerLayout drawer = a.findViewById(R.id.navigationView);
        // ll_address opens the drawer at the end edge; AppRun.frames runs before the drawer state
        // is read.
        a.findViewById(R.id.ll_address).performClick();
        AppRun.frames(a);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        RecyclerView cities = a.findViewById(R.id.rv_city);
        assertEquals("全国", ((TextView) cities.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_city)).getText().toString());
        cities.findViewHolderForAdapterPosition(1).itemView.performClick(); // 北京: only marked
        AppRun.settle(300);
        // Picking a city only marks it; the address stays 全国 until tv_sure confirms.
        assertEquals("全国", address.getText().toString());
        assertTrue(cities.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_city).isSelected());
        a.findViewById(R.id.tv_sure).performClick();
        // Confirming sets the address at once and closes the drawer.
        assertEquals("北京", address.getText().toString());
        AppRun.frames(a);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        for (int p = 0; p < pages(a); p++) {
            // The lambda needs an effectively final copy of p.
            int page = p;
            // A page may have no shows in 北京; otherwise every show on it must be there.
            assertTrue("page " + p, AppRun.waitFor(() -> shows(a, page).isEmpty() || every(shows(a, page), s -> "北京".equals(s.getCity_name())), 8000));
        }
        // Page 0 must have shows in 北京 and must not be empty.
        assertTrue(every(shows(a, 0), s -> "北京".equals(s.getCity_name())));
        // a city's cards hide the city label
        assertEquals(View.GONE, list(page(a, 0)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_city).getVisibility());
        a.findViewById(R.id.tv_reset).performClick();
        assertEquals("全国", address.getText().toString());
        // Reset returns to nationwide, so shows from other cities appear on page 0 again.
        assertTrue(AppRun.waitFor(() -> shows(a, 0).stream().anyMatch(s -> !"北京".equals(s.getCity_name())), 8000));
    }

    @Test
    public void confirmBeforeTheCitiesArriveChangesNothing() throws Exception {
        HomeRun.serverDown(() -> {
            Context app = ApplicationProvider.getApplicationContext();
            // Opened while the server is down, so the city list never fills.
            ShowTypeActivity a = (ShowTypeActivity) AppRun.start(new Intent(app, ShowTypeActivity.class).putExtra("caid", "0"));
            AppRun.settle(300);
            // Confirming without a city list leaves the address at 全国.
            a.findViewById(R.id.tv_sure).performClick();
            assertEquals("全国", ((TextView) a.findViewById(R.id.tv_address)).getText().toString());
        });
    }

    @Test
    public void pageScrollsLoadsMoreRefreshesAndOpensAShow() {
        ShowTypeActivity a = open("0");
        RecyclerView rv = list(page(a, 0));
        // A first page holds 10 shows.
        assertEquals(10, shows(a, 0).size());
        View bar = page(a, 0).getView().findViewById(R.id.view_bar);
        // view_bar appears once the list is scrolled down (300 px here) and hides again back at
        // the top.
        assertEquals(View.GONE, bar.getVisibility());
        rv.scrollBy(0, 300);
        assertEquals(View.VISIBLE, bar.getVisibility());
        rv.scrollBy(0, -300);
        assertEquals(View.GONE, bar.getVisibility());
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // Reaching the last item loads the second page, for 20 shows.
        assertTrue(AppRun.waitFor(() -> shows(a, 0).size() == 20, 8000));
        rv.scrollToPosition(0); // a pull starts at the top
        AppRun.settle(200);
        AppRun.pull(page(a, 0).getView().findViewById(R.id.swip));
        // The pull reloads page 1 only, back to 10.
        assertTrue(AppRun.waitFor(() -> shows(a, 0).size() == 10, 8000));
        CommnetShowModel first = shows(a, 0).get(0);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentWebActivity.class.getName(), next.getComponent().getClassName());
        // Opening a card passes its url to the web screen.
        assertEquals(first.getUrl(), next.getStringExtra("url"));
    }

    @Test
    public void titleBarBackAndMoreMenu() {
        ShowTypeActivity a = open("0");
        a.findViewById(R.id.iv_more).performClick();
        // The more button opens a PopupWindow; Robolectric returns the latest one shown in the
        // app.
        View pop = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.tab_mine).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        // tab_mine opens the home page with value 3; the -1 default would mean the extra is
        // missing.
        assertEquals(3, next.getIntExtra("value", -1));
        a.findViewById(R.id.iv_back).performClick();
        // iv_back finishes the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void savedAddressIsTheCityWhenTheLinkNamesNone() {
        // Saves a city as JSON under "address" in the app's preferences, for the case where a link
        // names none.
        SPUtils.put(ApplicationProvider.getApplicationContext(), "address", "{\"city_id\":\"3\",\"city_name\":\"广州\"}");
        // a link with an empty city (…?caid=36&cid=) counts as none
        ShowTypeActivity a = open(new Intent().putExtra("caid", "36").putExtra("cid", "").putExtra("fromWhere", "CommentWebActivity"));
        // caid 36 selects page 2.
        assertEquals(2, ((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem());
        // The empty cid is treated as absent, so the saved 广州 becomes the city.
        assertEquals("广州", ((TextView) a.findViewById(R.id.tv_address)).getText().toString());
        assertTrue(every(shows(a, 2), s -> "广州".equals(s.getCity_name())));
        // no 舞台剧 in Guangzhou: that page says so
        RecyclerView empty = list(page(a, 3));
        // The empty page's first row carries tv_empty_tips instead of a card; the wait lasts until
        // that row is bound.
        assertTrue(AppRun.waitFor(() -> empty.findViewHolderForAdapterPosition(0) != null
                && empty.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_empty_tips) != null, 8000));
        assertEquals("暂无演出项目", ((TextView) empty.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_empty_tips)).getText().toString());
    }

    @Test
    public void aPageBuiltAfterTheCityChangeListsThatCity() {
        ShowTypeActivity a = open("0");
        // the activity tells every page the city, also one the pager has not built yet
        ShowListFragment late = ShowListFragment.newInstance("0", "0");
        // The city is set before the fragment is attached, so its first load already uses city 2.
        late.setCityId("2");
        // commitNow adds the fragment and creates its view at once, so list(late) below is not
        // null.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, late).commitNow();
        RecyclerView rv = list(late);
        assertNotNull(rv);
        assertTrue(AppRun.waitFor(() -> !items(rv).isEmpty(), 8000));
        // City 2 lists only 上海 shows.
        assertTrue(every(items(rv), s -> "上海".equals(s.getCity_name())));
        // Passes when there are no children or when the first card's city label is not visible.
        assertFalse(rv.getChildCount() > 0 && rv.getChildAt(0).findViewById(R.id.tv_city).getVisibility() == View.VISIBLE);
    }
}
