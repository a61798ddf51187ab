/*
 * Drives the home tab end to end under Robolectric: each test opens the app with HomeRun.open,
 * then reads the fragment's fields, adapters and banner pages, taps views, and checks the last
 * started Intent through web or assertOpens. City changes are made by posting a SETCITY
 * MessageEvent on the default EventBus, and server failure is made with HomeRun.serverDown.
 * HomeRun.started drains every queued start and keeps only the last one, so each tap must be
 * checked before the next, and a test calls it once up front to drop the starts made while opening
 * the app. The helpers at the bottom read adapters by position without knowing their sizes
 * beforehand.
 */
package com.pelrovex.m.juoooapp.moudel.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.base.CommentWebActivity;
import com.pelrovex.m.juoooapp.constact.Constact;
import com.pelrovex.m.juoooapp.manger.MessageEvent;
import com.pelrovex.m.juoooapp.model.CommnetShowModel;
import com.pelrovex.m.juoooapp.model.home.HomeDataModel;
import com.pelrovex.m.juoooapp.model.home.HomeShowModel;
import com.pelrovex.m.juoooapp.model.home.HomeTourListModel;
import com.pelrovex.m.juoooapp.moudel.calender.CalenderActivity;
import com.pelrovex.m.juoooapp.moudel.home.HomePageActivity;
import com.pelrovex.m.juoooapp.moudel.home.HomeRun;
import com.pelrovex.m.juoooapp.moudel.login.LoginFirstActivity;
import com.pelrovex.m.juoooapp.moudel.search.SearchActivity;
import com.pelrovex.m.juoooapp.moudel.show.ShowTypeActivity;
import com.pelrovex.m.juoooapp.utils.CacheUtils;
import com.pelrovex.m.juoooapp.utils.SPUtils;
import com.pelrovex.m.juoooapp.view.dialog.AddNoticeDialog;
import com.pelrovex.m.juoooapp.view.dialog.CommentDialog;
import com.pelrovex.m.juoooapp.view.dialog.HomeAdDialog;
import com.stx.xhb.xbanner.XBanner;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/** The home tab as run from the launcher against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Checks each section of the first load: more than one page in each banner, exactly six
     * category entries, at least five hot shows, visible ad images and more than ten feed items.
     */
    @Test
    public void allSectionsLoad() {
        HomeFragment f = HomeRun.homeTab(HomeRun.open());
        assertTrue(pages(f.bannerTop) > 1);
        assertEquals(6, f.rvShowType.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, f.llHostShow.getVisibility());
        assertTrue(f.rvHostShow.getAdapter().getItemCount() >= 5);
        assertEquals(View.VISIBLE, f.llTourShow.getVisibility());
        assertTrue(pages(f.bannerTour) > 1);
        assertTrue(pages(f.xBannerVip) > 1);
        assertTrue(f.rvHomeShow.getAdapter().getItemCount() > 0);
        for (int id : new int[]{R.id.iv_ad_1, R.id.iv_ad_2, R.id.iv_side_ad}) {
            assertEquals(View.VISIBLE, f.getView().getRootView().findViewById(id).getVisibility());
        }
        assertTrue(feed(f).size() > 10);
    }

    @Test
    public void pullToRefreshLoadsAgain() {
        HomeFragment f = HomeRun.homeTab(HomeRun.open());
        ((BaseQuickAdapter<?, ?>) f.rvHomeShow.getAdapter()).setNewData(null);
        // The floor list was emptied just above, so a count above zero once the spinner stops can
        // only come from the refresh itself.
        AppRun.pull(f.rfHome);
        assertTrue(AppRun.waitFor(() -> !f.rfHome.isRefreshing() && f.rvHomeShow.getAdapter().getItemCount() > 0, 10000));
    }

    /**
     * Each scroll to the last row, followed by a 300 ms settle, gives the grid time to ask for the
     * next page; six rounds are meant to run past the last page so the end-of-list text from the
     * adapter appears.
     */
    @Test
    public void feedPagesUntilTheServerHasNoMore() {
        HomeFragment f = HomeRun.homeTab(HomeRun.open());
        int first = feed(f).size();
        RecyclerView grid = f.rvRecommendShow;
        for (int i = 0; i < 6; i++) {
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            AppRun.settle(300);
        }
        // feed is read again after paging; every item past the first page's count must be a plain
        // show (type 0).
        List<CommnetShowModel> all = feed(f);
        assertTrue(all.size() > first);
        assertNotNull(HomeRun.withText(grid, "没有更多了"));
        // ads come with the first page only
        assertTrue(all.subList(first, all.size()).stream().allMatch(m -> m.getType() == 0));
    }

    @Test
    public void eachTapOpensWhatTheCodeSays() {
        HomeFragment f = HomeRun.homeTab(HomeRun.open());
        View v = f.getView().getRootView();
        // Drops the starts made while the app opened, so the first web() sees only the banner tap.
        HomeRun.started();
        HomeRun.tap(f.bannerTop.getViewPager().getChildAt(0));
        assertTrue(web().startsWith(Constact.SHOW_URL));
        HomeRun.tap(row(f.rvShowType, 0));
        assertOpens(ShowTypeActivity.class, "caid", "35");
        HomeRun.tap(row(f.rvHostShow, 0));
        assertTrue(web().startsWith(Constact.SHOW_URL));
        // The header row takes clicks itself, so it is clicked directly; with no category chosen
        // it opens the type screen with caid "0".
        f.llHostShow.performClick();
        assertOpens(ShowTypeActivity.class, "caid", "0");
        HomeRun.tap(HomeRun.withText(f.bannerTour, "星河巡回演唱会"));
        assertEquals(Constact.URL[Constact.type] + "/tour/detail/1", web());
        v.findViewById(R.id.tv_more_tour).performClick();
        assertEquals(Constact.URL[Constact.type] + "/tour/index", web());
        View vip = page(f.xBannerVip, "星河巡回演唱会 北京站");
        HomeRun.tap(vip);
        assertEquals(Constact.SHOW_URL + "101", web());
        vip.findViewById(R.id.rl_vip_top).performClick();
        assertEquals(Constact.VIP_URL, web());

        // The first floor has three targets: its header (ll_top) opens the leading show's url, the
        // more button opens the type screen with the floor's cat_id, and its inner list's first
        // row opens the first listed show.
        View floor = row(f.rvHomeShow, 0);
        HomeShowModel model = (HomeShowModel) ((BaseQuickAdapter<?, ?>) f.rvHomeShow.getAdapter()).getItem(0);
        floor.findViewById(R.id.ll_top).performClick();
        assertEquals(model.getListBean().getUrl(), web());
        floor.findViewById(R.id.rv_show_more).performClick();
        assertOpens(ShowTypeActivity.class, "caid", model.getCat_id());
        HomeRun.tap(row(floor.findViewById(R.id.rv_show_child), 0));
        assertEquals(model.getList().get(0).getUrl(), web());

        v.findViewById(R.id.iv_ad_1).performClick();
        assertEquals(Constact.VIP_URL, web());
        v.findViewById(R.id.iv_ad_2).performClick();
        assertOpens(ShowTypeActivity.class, "caid", "38");
        v.findViewById(R.id.iv_side_ad).performClick();
        assertEquals(Constact.MineUrl.myCoupon, web());
        f.llAddress.performClick();
        assertEquals(Constact.HomePageUrl.homeAddress, web());
        f.llSearch.performClick();
        assertOpens(SearchActivity.class, null, null);
        f.ivCalender.performClick();
        assertOpens(CalenderActivity.class, null, null);
        v.findViewById(R.id.iv_new_ad).performClick();
        assertOpens(LoginFirstActivity.class, null, null);

        // row needs a bound view holder, so the grid is scrolled and settled first; the expected
        // url shows that adapter position 2 holds feed item 1.
        f.rvRecommendShow.scrollToPosition(2);
        AppRun.settle(200);
        HomeRun.tap(row(f.rvRecommendShow, 2));
        assertEquals(feed(f).get(1).getUrl(), web());
    }

    @Test
    public void presaleReminderGoesToTheServerAndTheCalendar() {
        Application app = ApplicationProvider.getApplicationContext();
        // Granting both calendar permissions up front keeps the reminder from stopping at a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        // the phone has a calendar account
        RoboCursor calendars = new RoboCursor();
        // A cursor with one calendar row (id 1) is what the app finds when it queries for a
        // calendar account.
        calendars.setColumnNames(List.of(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][]{{1L}});
        shadowOf(app.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
        HomePageActivity home = HomeRun.open();
        remind(HomeRun.homeTab(home));
        String device = (String) SPUtils.get(home, "registration_id", "");
        // The server records a reminder as "device:show", here the stored registration id joined
        // to show 142.
        assertTrue(AppRun.waitFor(() -> AppRun.server().reminders().contains(device + ":142"), 10000));
        assertTrue(AppRun.waitFor(() -> HomeRun.fragment(home, AddNoticeDialog.class) != null, 5000));
        // Confirming the dialog is what writes the calendar event and then shows the result
        // dialog.
        HomeRun.fragment(home, AddNoticeDialog.class).getView().findViewById(R.id.tv_sure).performClick();
        assertTrue(AppRun.waitFor(() -> HomeRun.fragment(home, CommentDialog.class) != null, 5000));
        assertTrue(text(HomeRun.fragment(home, CommentDialog.class).getView(), R.id.tv_content).startsWith("设置提醒成功"));
        // The calendar write is found among the content resolver's recorded inserts by its event
        // title.
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().stream()
                .anyMatch(s -> "音乐剧《远方》".equals(s.getContentValues().getAsString(CalendarContract.Events.TITLE))));
    }

    @Test
    public void presaleReminderWithNotificationsOffLeadsToTheirSettings() {
        HomePageActivity home = HomeRun.open();
        // Notifications are turned off after the app opens, so only the reminder tap sees them
        // disabled.
        shadowOf(home.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        remind(HomeRun.homeTab(home));
        // No wait is needed here: remind settles the looper, and the dialog is shown without a
        // server answer.
        CommentDialog ask = HomeRun.fragment(home, CommentDialog.class);
        assertEquals("您没有开启APP通知，请先开启之后添加提醒", text(ask.getView(), R.id.tv_content));
        ask.getView().findViewById(R.id.tv_sure).performClick();
        Intent settings = HomeRun.started();
        // Confirming starts the per-app notification settings screen, with the package passed in
        // the extra.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(home.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    /** Taps the sale reminder of the member presale show. */
    private static void remind(HomeFragment f) {
        // Jumps without animation to banner page 2, where the presale show sits, so withText can
        // find its reminder button among the laid-out pages.
        f.xBannerVip.getViewPager().setCurrentItem(2, false);
        AppRun.settle(100);
        HomeRun.withText(f.xBannerVip, "开售提醒").performClick();
        AppRun.settle(100);
    }

    @Test
    public void cityChangeReloadsEverySectionForThatCity() {
        HomePageActivity home = HomeRun.open();
        HomeFragment f = HomeRun.homeTab(home);
        // The page count before the change lets the wait below tell when the new city's smaller
        // banner list has arrived.
        int banners = pages(f.bannerTop);
        setCity("2", "上海", "sh");
        // The address label changes at once on the event, before any server answer.
        assertEquals("上海", f.tvAddress.getText().toString());
        assertTrue(AppRun.waitFor(() -> pages(f.bannerTop) < banners && f.rvHomeShow.getAdapter().getItemCount() == 0
                && feed(f).stream().allMatch(m -> m.getType() != 0 || "上海".equals(m.getCity_name())), 10000));
        // tours show only for all cities; fewer than 5 hot shows are not shown
        assertEquals(View.GONE, f.llTourShow.getVisibility());
        assertEquals(View.GONE, f.llHostShow.getVisibility());
        // The chosen city is stored as a JSON string under "address", in the same shape setCity
        // posts.
        assertTrue(((String) SPUtils.get(home, "address", "")).contains("\"city_id\":\"2\""));
    }

    @Test
    public void goTopClearsTheSearchBar() {
        // the scroll to the top: HomePageActivityTest.setPageShowsTheTabAndTakesHomeToTheTop
        HomeFragment f = HomeRun.homeTab(HomeRun.open());
        // Both views are made fully opaque first, so the zero alphas below can only come from
        // goTop.
        f.rlSearch.setAlpha(1);
        f.fakeStatusBar.setAlpha(1);
        f.goTop();
        assertEquals(0f, f.rlSearch.getAlpha(), 0f);
        assertEquals(0f, f.fakeStatusBar.getAlpha(), 0f);
        // called before the tab has its view (the home page's first moments): nothing happens
        new HomeFragment().goTop();
        // Like goTop above, this passes only if calling it on a fragment that has no view throws
        // nothing.
        new HomeFragment().setNewAd(true, false);
    }

    @Test
    public void cachedSectionsShowWhenTheServerFails() throws Exception {
        HomeFragment f = HomeRun.homeTab(HomeRun.open());
        // The floor count from the first load is what the cache must give back once the server is
        // down.
        int floors = f.rvHomeShow.getAdapter().getItemCount();
        ((BaseQuickAdapter<?, ?>) f.rvHomeShow.getAdapter()).setNewData(null);
        ((BaseQuickAdapter<?, ?>) f.rvShowType.getAdapter()).setNewData(null);
        ((BaseQuickAdapter<?, ?>) f.rvHostShow.getAdapter()).setNewData(null);
        // Banners are cleared with null data, so pages() falls back to zero until the cache
        // refills them.
        f.bannerTour.setBannerData(R.layout.layout_card_item, null);
        f.xBannerVip.setBannerData(R.layout.layout_home_vip_item, null);
        // Inside serverDown every call fails, so all five sections must come back from what the
        // first load cached.
        HomeRun.serverDown(() -> {
            AppRun.pull(f.rfHome);
            assertTrue(AppRun.waitFor(() -> !f.rfHome.isRefreshing() && f.rvHomeShow.getAdapter().getItemCount() == floors
                    && f.rvShowType.getAdapter().getItemCount() == 6 && f.rvHostShow.getAdapter().getItemCount() >= 5
                    && pages(f.bannerTour) > 1 && pages(f.xBannerVip) > 1, 10000));
        });
        // floors were split once, before they were kept
        HomeShowModel first = (HomeShowModel) ((BaseQuickAdapter<?, ?>) f.rvHomeShow.getAdapter()).getItem(0);
        // Five shows here, not six, means the leading show had already been taken out when the
        // floor was written to the cache.
        assertEquals(5, first.getList().size());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void floorsNeedFiveShowsAndLeadWithTheFirst() {
        HomePageActivity home = HomeRun.open();
        HomeFragment f = HomeRun.homeTab(home);
        HomeShowModel all = (HomeShowModel) ((BaseQuickAdapter<?, ?>) f.rvHomeShow.getAdapter()).getItem(0);
        assertEquals(5, all.getList().size());
        // The leading show (list bean) is taken out of the floor's list, so no listed url matches
        // it.
        assertFalse(all.getList().stream().anyMatch(s -> s.getUrl().equals(all.getListBean().getUrl())));
        // Beijing: concerts have exactly five shows, every other category fewer
        setCity("1", "北京", "bj");
        // Only the concert floor meets the five-show rule, so exactly one floor remains.
        assertTrue(AppRun.waitFor(() -> f.rvHomeShow.getAdapter().getItemCount() == 1, 10000));
        HomeShowModel beijing = (HomeShowModel) ((BaseQuickAdapter<?, ?>) f.rvHomeShow.getAdapter()).getItem(0);
        assertEquals("演唱会", beijing.getTitle());
        assertEquals("夏夜摇滚之夜", beijing.getListBean().getShow_name());
        // Five shows less the leading one leaves four in the list.
        assertEquals(4, beijing.getList().size());
        // The cache under "HomeShowModelList" holds the split floors: one floor with four listed
        // shows.
        List<HomeShowModel> kept = JSON.parseArray(CacheUtils.readJson("HomeShowModelList", home), HomeShowModel.class);
        assertEquals(1, kept.size());
        assertEquals(4, kept.get(0).getList().size());
    }

    @Test
    public void feedAdsGoInAtEveryFifthPlaceWhileTheListIsLongEnough() {
        HomeFragment f = HomeRun.homeTab(HomeRun.open());
        // ten shows: ads 0 and 1 at 4 and 9; ads 2 and 3 would need 14 and 19 items
        StringBuilder types = new StringBuilder();
        // One digit per feed item, so the twelve digits are the ten shows plus two ads.
        feed(f).forEach(m -> types.append(m.getType()));
        assertEquals("000020000100", types.toString());
        // the category block (演唱会) lists its shows: it takes 1 to 4
        f.rvRecommendShow.scrollToPosition(5);
        AppRun.settle(200);
        // Row 5 is the category block; its inner rv_show lists four shows.
        RecyclerView block = row(f.rvRecommendShow, 5).findViewById(R.id.rv_show);
        assertEquals(4, block.getAdapter().getItemCount());
        // two shows: not even the first ad
        setCity("5", "成都", "cd");
        // Two shows are too few for even the first ad slot, so every item stays type 0.
        assertTrue(AppRun.waitFor(() -> feed(f).size() == 2, 10000));
        assertTrue(feed(f).stream().allMatch(m -> m.getType() == 0));
    }

    @Test
    public void tourCardsShowDatesCitiesAndPrice() {
        HomeFragment f = HomeRun.homeTab(HomeRun.open());
        // Feeds three tours straight to setTourData: one starting and ending on the same day, one
        // spanning days in one year, and one crossing a year, priced 280, 0 and 99.5.
        f.setTourData(JSON.parseObject("{\"more_url\":\"\",\"list\":["
                + tour("同日", at(2025, 5, 1, 14), at(2025, 5, 1, 19), 280, "北京\",\"上海\",\"北京\",\"广州") + ","
                + tour("同年", at(2025, 5, 1, 19), at(2025, 5, 20, 21), 0, "上海") + ","
                + tour("跨年", at(2025, 12, 30, 19), at(2026, 1, 2, 21), 99.5f, "深圳") + "]}", HomeTourListModel.class));
        View same = page(f.bannerTour, "同日");
        assertEquals("2025.05.01", text(same, R.id.tv_tour_time));
        // The first tour lists four cities with one repeated; the count and the city line keep
        // three, in first-seen order.
        assertEquals("3", text(same, R.id.tv_tour_count));
        assertEquals("北京  |  上海  |  广州", text(same, R.id.tv_city_tour));
        // Price and unit are separate views, joined here; a whole price of 280 shows with no
        // decimals.
        assertEquals("¥280起", text(same, R.id.tv_tour_price) + text(same, R.id.tv_unit));
        f.bannerTour.getViewPager().setCurrentItem(1, false);
        View range = page(f.bannerTour, "同年");
        // A range inside one year leaves the year off the end date and ends with two spaces.
        assertEquals("2025.05.01 - 05.20  ", text(range, R.id.tv_tour_time));
        // A price of 0 shows the fixed text with an empty unit.
        assertEquals("待定", text(range, R.id.tv_tour_price) + text(range, R.id.tv_unit));
        f.bannerTour.getViewPager().setCurrentItem(2, false);
        View years = page(f.bannerTour, "跨年");
        // A range across years shows the year on both dates.
        assertEquals("2025.12.30 - 2026.01.02  ", text(years, R.id.tv_tour_time));
        assertEquals("¥99.5", text(years, R.id.tv_tour_price));
    }

    /**
     * Builds one tour's JSON; the replace splits a joined city string into objects, so a","b
     * becomes [{"name":"a"},{"name":"b"}].
     */
    private static String tour(String name, long start, long end, float price, String cities) {
        return "{\"name\":\"" + name + "\",\"start_time\":" + start + ",\"end_time\":" + end + ",\"min_price\":" + price
                + ",\"citys\":[{\"name\":\"" + cities.replace("\",\"", "\"},{\"name\":\"") + "\"}]}";
    }

    /**
     * Epoch seconds, not millis, in the system's own zone, so the card's formatted dates match the
     * given day whatever zone the test runs in.
     */
    private static long at(int y, int m, int d, int h) {
        return LocalDateTime.of(y, m, d, h, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    @Test
    public void interstitialAdShowsOncePerAdId() {
        // The ad id is stored before the app opens, so the first check after the pause already
        // reads it.
        SPUtils.put(ApplicationProvider.getApplicationContext(), "new_ad", 6001);
        HomePageActivity home = HomeRun.open();
        HomeAdDialog ad = HomeRun.afterPause(home, HomeAdDialog.class);
        assertNotNull(ad);
        // Showing the ad sets a per-ad flag under this key, which keeps it from showing again.
        assertTrue((boolean) SPUtils.get(home, "9501", false));
        ad.getView().findViewById(R.id.iv_ad).performClick();
        assertEquals(Constact.MineUrl.myCoupon, web());
        // A second request after the flag is set shows no dialog.
        HomeRun.homeTab(home).setNewAd(true, false);
        assertNull(HomeRun.fragment(home, HomeAdDialog.class));
    }

    @Test
    public void adsMissingFromALaterAnswerAreNotOpened() {
        HomePageActivity home = HomeRun.open();
        HomeFragment f = HomeRun.homeTab(home);
        HomeRun.started();
        // An answer with every ad list empty replaces the ads from the first load.
        f.setAdData(JSON.parseObject("{\"advert1\":[],\"advert3\":[],\"float_ad\":[],\"insert_ad\":[]}", HomeDataModel.AdListBean.class), null);
        f.getView().getRootView().findViewById(R.id.iv_ad_1).performClick();
        // The tap on the first ad image must start nothing, since its list is now empty.
        assertNull(HomeRun.started());
        f.setNewAd(true, false);
        assertNull(HomeRun.fragment(home, HomeAdDialog.class));
    }

    // ---------------------------------------------------------------- helpers

    private static void setCity(String id, String name, String abbreviation) {
        // Posts the city as the JSON string the app stores under "address".
        EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.SETCITY,
                "{\"city_id\":\"" + id + "\",\"city_name\":\"" + name + "\",\"abbreviation\":\"" + abbreviation + "\"}"));
    }

    @SuppressWarnings("unchecked")
    private static List<CommnetShowModel> feed(HomeFragment f) {
        // getItem works on data positions, so header rows in the grid are not counted.
        BaseQuickAdapter<CommnetShowModel, ?> a = (BaseQuickAdapter<CommnetShowModel, ?>) f.rvRecommendShow.getAdapter();
        List<CommnetShowModel> all = new ArrayList<>();
        // Reads items until getItem gives null, so the size need not be known.
        for (int i = 0; a.getItem(i) != null; i++) all.add(a.getItem(i));
        return all;
    }

    private static int pages(XBanner banner) {
        // Zero when the banner has no data yet; otherwise its page count.
        return banner.getViewPager().getAdapter() == null ? 0 : banner.getViewPager().getAdapter().getCount();
    }

    /** The banner page that shows this text. */
    private static View page(XBanner banner, String text) {
        // The short settle lets the banner lay out its pages before they are searched.
        AppRun.settle(50);
        View v = HomeRun.withText(banner, text);
        while (v.getParent() != banner.getViewPager()) v = (View) v.getParent();
        return v;
    }

    private static View row(RecyclerView list, int position) {
        // Fails with a NullPointerException when the row has no bound holder yet, which is why
        // callers scroll first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String web() {
        Intent i = HomeRun.started();
        // Fails unless the last started screen is the web screen; its "url" extra is the page it
        // was asked to show.
        assertEquals(CommentWebActivity.class.getName(), i.getComponent().getClassName());
        return i.getStringExtra("url");
    }

    private static void assertOpens(Class<?> screen, String key, String value) {
        Intent i = HomeRun.started();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        // A null key checks only the screen, for screens opened with no extra.
        if (key != null) assertEquals(value, i.getStringExtra(key));
    }
}
