package com.pelrovex.m.juoooapp.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.provider.CalendarContract;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.constact.Constact;
import com.pelrovex.m.juoooapp.manger.MessageEvent;
import com.pelrovex.m.juoooapp.moudel.home.HomePageActivity;
import com.pelrovex.m.juoooapp.model.home.ShareActivity;
import com.pelrovex.m.juoooapp.moudel.login.LoginFirstActivity;
import com.pelrovex.m.juoooapp.moudel.search.SearchActivity;
import com.pelrovex.m.juoooapp.moudel.show.ShowTypeActivity;
import com.pelrovex.m.juoooapp.utils.LocationUtils;
import com.pelrovex.m.juoooapp.utils.PackageUtils;
import com.pelrovex.m.juoooapp.utils.SPUtils;
import com.pelrovex.m.juoooapp.view.dialog.AddNoticeDialog;
import com.pelrovex.m.juoooapp.view.dialog.CommentDialog;
import com.pelrovex.m.juoooapp.view.dialog.ShareDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The app's web screen: a page's prompts and links, driven through the WebView's clients as the page would send them. */
@RunWith(RobolectricTestRunner.class)
public class CommentWebActivityTest {
    /**
     * The app's site base URL, chosen by Constact.type; links and prompts under it count as the
     * app's own pages.
     */
    private static final String SITE = Constact.URL[Constact.type];
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Set by open(), and each call replaces it with the newly started screen.
     */
    private CommentWebActivity activity;
    private WebView web;
    /**
     * The last event delivered to on() while this test is registered with EventBus; it stays null
     * until the first event arrives.
     */
    private MessageEvent posted;

    /**
     * Starts the screen with the page in the url extra and keeps its WebView, so link() and
     * prompts act on the current screen.
     */
    private void open(String url) {
        activity = (CommentWebActivity) AppRun.start(new Intent(app, CommentWebActivity.class).putExtra("url", url));
        web = activity.findViewById(R.id.webView);
    }

    /**
     * Returns true when the client handled the URL itself, and false when the WebView should load
     * it.
     */
    private boolean link(String url) {
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    /**
     * Pops the next intent the screen started, so each call consumes one; it returns null when
     * none is left.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Returns the first attached fragment of the given class, which tells whether a dialog
     * fragment is showing; it returns null when none is attached.
     */
    private <T extends Fragment> T shown(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /**
     * EventBus calls this only between register and unregister inside a test, so the tests that
     * use it register around the step that posts.
     */
    @Subscribe
    public void on(MessageEvent event) {
        posted = event;
    }

    @Test
    public void opensPageWithSessionCookieOrTheOfflineView() {
        SPUtils.put(app, "token", "tk1");
        open(SITE + "/ticket/101");
        assertEquals(SITE + "/ticket/101", shadowOf(web).getLastLoadedUrl());
        // The token travels as the pelrovex_app_token cookie. The user agent gets the package
        // name, two spaces, v and the version name appended, so version 1.2 ends it with "
        // com.pelrovex.m.juoooapp  v1.2".
        assertTrue(CookieManager.getInstance().getCookie(SITE + "/ticket/101").contains("pelrovex_app_token=tk1"));
        assertTrue(web.getSettings().getUserAgentString().endsWith(" com.pelrovex.m.juoooapp  v" + PackageUtils.getVersionName(app)));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_empty).getVisibility());

        // A null active network makes the screen skip loading and show ll_empty instead, and that
        // view's back button finishes the screen.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open(SITE + "/ticket/102");
        assertNull(shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty).getVisibility());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineMoreMenuOpensHomeOrMine() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open(SITE + "/ticket/101");
        // Each row pairs a menu item with the home tab index it must request: home is 0 and mine
        // is 3.
        int[][] tabs = {{R.id.tab_home, 0}, {R.id.tab_mine, 3}};
        for (int[] tab : tabs) {
            activity.findViewById(R.id.iv_more).performClick();
            PopupWindow pop = shadowOf(app).getLatestPopupWindow();
            assertTrue(pop.isShowing());
            // Picking an item dismisses the popup and starts HomePageActivity with type main and
            // that index as value.
            pop.getContentView().findViewById(tab[0]).performClick();
            assertFalse(pop.isShowing());
            Intent home = started();
            assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
            assertEquals("main", home.getStringExtra("type"));
            assertEquals(tab[1], home.getIntExtra("value", -1));
        }
    }

    @Test
    public void promptsAnswerThePage() {
        SPUtils.put(app, "token", "tk2");
        open(SITE + "/mine");
        assertEquals("tk2", AppRun.prompt(web, SITE + "/mine", "pelrovex://getSession"));
        // The token check looks at the page's host, so another host gets an empty string even
        // though its path spells out m.ticket.example.
        assertEquals("no token for another host", "", AppRun.prompt(web, "https://evil.example/m.ticket.example", "pelrovex://getSession"));
        // With no fix yet, getLocation answers with JSON whose lat is -1.
        JSONObject none = JSON.parseObject(AppRun.prompt(web, SITE, "pelrovex://getLocation"));
        assertEquals(-1.0, none.getDoubleValue("lat"), 0);
        assertEquals(PackageUtils.getVersionName(app), AppRun.prompt(web, SITE, "pelrovex://getVersionName"));
        // An unknown pelrovex method gets JSON with code 404 here, whereas the fragment and the
        // test screen answer null.
        assertEquals("404", JSON.parseObject(AppRun.prompt(web, SITE, "pelrovex://openDoor")).getString("code"));
        assertEquals("an ordinary prompt goes to the WebView", AppRun.NOT_TAKEN, AppRun.prompt(web, SITE, "你的昵称？"));

        // Registering around the call captures the EVENLOGIN event that logout posts. Logout also
        // empties the token, sets is_login to false, and answers the prompt with an empty string.
        EventBus.getDefault().register(this);
        assertEquals("", AppRun.prompt(web, SITE, "pelrovex://logout"));
        EventBus.getDefault().unregister(this);
        assertEquals("", SPUtils.get(app, "token", "x"));
        assertEquals(false, SPUtils.get(app, "is_login", true));
        assertEquals(MessageEvent.TypeEvent.EVENLOGIN, posted.getType());
    }

    @Test
    public void siteLinksOpenScreensDialOrLoadInPlace() {
        open(SITE + "/ticket/101");
        // An e-ticket detail link opens a screen with the last path segment as order_sn, for
        // example SN0001.
        assertTrue(link(SITE + "/eticket/detail/SN0001"));
        assertEquals("SN0001", started().getStringExtra("order_sn"));
        assertTrue(link(SITE + "/eticket/list"));
        // The e-ticket list link opens the home page at tab index 2.
        assertEquals(2, started().getIntExtra("value", -1));
        // The search page's k and city query values are URL-decoded and passed as keywords and
        // city_id.
        assertTrue(link(SITE + "/search/index?k=%E6%98%9F%E6%B2%B3&city=1"));
        Intent i = started();
        assertEquals(SearchActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("星河", i.getStringExtra("keywords"));
        assertEquals("1", i.getStringExtra("city_id"));
        assertTrue(link(SITE + "/show/showsLibrary?caid=2"));
        i = started();
        assertEquals(ShowTypeActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("2", i.getStringExtra("caid"));
        assertTrue(link("tel:400-000-0000"));
        assertEquals(Intent.ACTION_DIAL, started().getAction());
        // A site link with no special route returns false, so the WebView loads it in its own
        // history.
        assertFalse("other site pages load in place", link(SITE + "/ticket/102"));
        // Map API requests are consumed and start no screen, which is why started() returns null.
        assertTrue(link(Constact.qqMapApi + "ws/geocoder"));
        assertNull(started());
    }

    @Test
    public void mapLinkOpensTheFirstInstalledMapApp() {
        open(SITE + "/theatre/detail/1");
        // The route link carries the destination's coordinates in tocoord and its name in to.
        String nav = Constact.qqMap + "?tocoord=39.9,116.4&to=%E5%A4%A7%E5%89%A7%E9%99%A2";
        // With no map app installed, the link is still consumed and only a toast asks for one to
        // be installed.
        assertTrue(link(nav));
        assertEquals("请安装地图应用！", ShadowToast.getTextOfLatestToast());
        // With Baidu Map and Amap both installed, the Amap route URI is chosen, so Amap is
        // preferred over Baidu Map.
        for (String pkg : new String[]{"com.baidu.BaiduMap", "com.autonavi.minimap"}) install(pkg);
        link(nav);
        assertTrue(started().getDataString().startsWith("amapuri://route/plan/"));
        // Once Tencent Map is also installed it is preferred over both, and tocoord is copied into
        // its routeplan URI.
        install("com.tencent.map");
        link(nav);
        String qq = started().getDataString();
        assertTrue(qq, qq.startsWith("qqmap://map/routeplan") && qq.contains("tocoord=39.9,116.4"));
    }

    /**
     * Registers a bare package with the shadow package manager, so lookups report that app as
     * installed.
     */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void shareCopiesTheLinkOrOpensThePoster() {
        open(SITE + "/ticket/101");
        // With isNeedShareWeb set, the share dialog opens asynchronously; schedular_id 101 names
        // the show.
        link(Constact.marlUrl + "share?isNeedShareWeb=true&schedular_id=101");
        assertTrue(AppRun.waitFor(() -> shown(ShareDialog.class) != null, 2000));
        // The copy button puts the current page's URL on the clipboard, as the equality with the
        // opened ticket URL shows.
        shown(ShareDialog.class).getDialog().findViewById(R.id.tv_share_copy).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(AppRun.waitFor(() -> clip.hasPrimaryClip(), 5000));
        assertEquals(SITE + "/ticket/101", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // After settling, the dialog fragment is no longer attached, so copying also closed it.
        AppRun.settle(0);
        assertNull(shown(ShareDialog.class));

        link(Constact.marlUrl + "share?isNeedShareWeb=true");
        assertTrue(AppRun.waitFor(() -> shown(ShareDialog.class) != null, 2000));
        // Share to WeChat loads the picture first, and the dialog closing within 10 seconds marks
        // that hand-off.
        shown(ShareDialog.class).getDialog().findViewById(R.id.tv_share_wx).performClick();
        assertTrue("the picture loaded, handed to WeChat", AppRun.waitFor(() -> shown(ShareDialog.class) == null, 10000));

        // Without isNeedShareWeb, the show is fetched and ShareActivity opens with poster and
        // background image URLs from the server; for id 101 these are poster101.png and
        // show101.png.
        link(Constact.marlUrl + "share?schedular_id=101");
        assertTrue(AppRun.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 5000));
        Intent poster = started();
        assertEquals(ShareActivity.class.getName(), poster.getComponent().getClassName());
        assertEquals(AppRun.server().baseUrl() + "img/poster101.png", poster.getStringExtra("img"));
        assertEquals(AppRun.server().baseUrl() + "img/show101.png", poster.getStringExtra("img_bg"));

        // An id the server has no show for (999) ends in a toast instead of a poster screen.
        link(Constact.marlUrl + "share?schedular_id=999");
        assertTrue(AppRun.waitFor(() -> "演出不存在".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void aliPayHandsTheOrderStringToTheSdkThenReturnsToThePage() {
        open(SITE + "/order/confirm");
        // The order string is everything before jumpUrl, and it is logged under the tag wxk before
        // the SDK gets it.
        String order = "app_id=2021&biz_content=%7B%22out_trade_no%22%3A%2288%22%7D&sign=c2ln";
        link(Constact.marlUrl + "aliPay?" + order + "&jumpUrl=" + SITE + "/order/result");
        assertEquals(order, ShadowLog.getLogsForTag("wxk").get(0).msg);
        // After the SDK returns, the page loads jumpUrl, and an unpaid order also produces a
        // failure toast.
        assertTrue(AppRun.waitFor(() -> (SITE + "/order/result").equals(shadowOf(web).getLastLoadedUrl()), 20000));
        assertEquals("unpaid offline", "支付失败", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        // A jumpUrl encoded with Uri.encode is split off the same way and leaves the same order
        // string.
        link(Constact.marlUrl + "aliPay?" + order + "&jumpUrl=" + Uri.encode(SITE + "/order/result"));
        assertEquals("an encoded return link", order, ShadowLog.getLogsForTag("wxk").get(1).msg);
        assertTrue(AppRun.waitFor(() -> ShadowToast.shownToastCount() > toasts, 20000));
    }

    @Test
    public void locationCallsThePageBackWithTheFix() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ReflectionHelpers.setStaticField(LocationUtils.class, "instance", null); // keeps the first test's LocationManager
        open(SITE + "/city/select");
        // Before any fix, callback id 7 gets invokeCallback with code 0 and the failure message.
        link(Constact.marlUrl + "location?callbackId=7");
        assertEquals("javascript:invokeCallback(7,'{\"code\":\"0\",\"msg\":\"获取定位失败\"}')", shadowOf(web).getLastLoadedUrl());

        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(1);
        // An enabled GPS provider with a last known fix at 31.23, 121.47 is what the next location
        // request reads.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        link(Constact.marlUrl + "location?callbackId=8");
        String call = shadowOf(web).getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:invokeCallback(8,'") && call.endsWith("')"));
        // Takes the JSON between the first quote and the closing "')", that is, from after the
        // first ' up to length minus 2.
        JSONObject result = JSON.parseObject(call.substring(call.indexOf('\'') + 1, call.length() - 2));
        assertEquals("200", result.getString("code"));
        assertEquals(31.23, result.getJSONObject("data").getDoubleValue("lat"), 1e-9);
        // The getLocation prompt now returns the same fix for the site's host, while another host
        // still gets -1.
        assertEquals(121.47, JSON.parseObject(AppRun.prompt(web, SITE, "pelrovex://getLocation")).getDoubleValue("lng"), 1e-9);
        assertEquals("another host gets no fix", -1.0, JSON.parseObject(AppRun.prompt(web, "https://other.example/", "pelrovex://getLocation")).getDoubleValue("lng"), 0);
    }

    @Test
    public void saleReminderGoesToTheServerThenToTheCalendar() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // The cursor makes the calendar query find one row whose id column reads 1, so the event
        // has a calendar to be written into.
        shadowOf(app.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public long getLong(int column) { return 1; } // the device's calendar
            @Override public void close() { }
        });
        open(SITE + "/vip/index");
        // A fixed sale time in epoch milliseconds that the inserted event's DTSTART must equal.
        long start = 1893456000000L;
        link(Constact.marlUrl + "sendSaleMsg?schedular_name=%E5%A4%8F%E5%A4%9C&schedular_id=104&pre_time_stamp=" + start);
        assertTrue(AppRun.waitFor(() -> shown(AddNoticeDialog.class) != null, 5000));
        // Before any dialog, the reminder is registered with the server as the push registration
        // id and the show id joined by a colon.
        assertTrue(AppRun.server().reminders().contains(SPUtils.get(app, "registration_id", "") + ":104"));
        // Confirming writes the calendar event and then shows a CommentDialog.
        shown(AddNoticeDialog.class).getDialog().findViewById(R.id.tv_sure).performClick();
        AppRun.settle(100);
        assertTrue(shown(CommentDialog.class) != null);
        ContentValues event = null;
        // Keeps the values of the last insert into Events and ignores inserts into other tables.
        for (ShadowContentResolver.InsertStatement s : shadowOf(app.getContentResolver()).getInsertStatements())
            if (s.getUri().equals(CalendarContract.Events.CONTENT_URI)) event = s.getContentValues();
        assertEquals("夏夜", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals(start, (long) event.getAsLong(CalendarContract.Events.DTSTART));
    }

    @Test
    public void saleReminderWithoutCalendarPermissionExplainsAndARefusalWritesNothing() {
        // With both calendar permissions denied, confirming leads to the PermissionX explanation
        // dialog, whose message names the calendar permission.
        AppRun.device();
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        open(SITE + "/vip/index");
        link(Constact.marlUrl + "sendSaleMsg?schedular_name=%E5%A4%8F%E5%A4%9C&schedular_id=104&pre_time_stamp=1893456000000");
        assertTrue(AppRun.waitFor(() -> shown(AddNoticeDialog.class) != null, 5000));
        shown(AddNoticeDialog.class).getDialog().findViewById(R.id.tv_sure).performClick();
        AppRun.settle(100);
        android.app.Dialog reason = ShadowDialog.getLatestDialog();
        String text = ((android.widget.TextView) reason.findViewById(com.permissionx.guolindev.R.id.messageText)).getText().toString();
        assertTrue(text, text.contains("日历权限"));
        // Declining that dialog shows a failure toast, nothing is inserted, and no CommentDialog
        // appears.
        reason.findViewById(com.permissionx.guolindev.R.id.negativeBtn).performClick();
        assertEquals("获取: 日历权限失败", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
        assertNull(shown(CommentDialog.class));
    }

    @Test
    public void pageMethodsOpenTheirScreens() {
        open(SITE + "/ticket/101");
        String m = Constact.marlUrl;
        // goHome with tab main asks for home tab 0, and replaceHome asks for tab 3.
        link(m + "goHome?tab=main");
        assertEquals(0, started().getIntExtra("value", -1));
        link(m + "replaceHome");
        assertEquals(3, started().getIntExtra("value", -1));
        link(m + "jumpWeb?url=" + SITE + "/tour/detail/1");
        assertEquals(SITE + "/tour/detail/1", started().getStringExtra("url"));
        link(m + "searchShowList?keywords=abc&city_id=1");
        assertEquals("abc", started().getStringExtra("keywords"));
        link(m + "goMoreShow?caid=3");
        assertEquals("3", started().getStringExtra("caid"));
        // conversation starts the chat screen through its SDK's action string rather than a named
        // class.
        link(m + "conversation");
        assertEquals("com.meiqia.meiqiasdk.action.CONVERSATION", started().getAction());

        EventBus.getDefault().register(this);
        // setCurrentCity posts SETCITY with the URL-decoded data JSON as the message.
        link(m + "setCurrentCity?data=%7B%22city_id%22%3A%222%22%7D");
        assertEquals(MessageEvent.TypeEvent.SETCITY, posted.getType());
        assertEquals("{\"city_id\":\"2\"}", posted.getMessage());

        // With a saved session, goLogin posts EVENLOGIN, empties the token and opens the login
        // screen.
        SPUtils.put(app, "token", "tk3");
        SPUtils.put(app, "is_login", true);
        link(m + "goLogin");
        EventBus.getDefault().unregister(this);
        assertEquals(MessageEvent.TypeEvent.EVENLOGIN, posted.getType());
        assertEquals(LoginFirstActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("", SPUtils.get(app, "token", "x"));
        SPUtils.put(app, "token", "tk4");
        // logout empties the token and opens the home page at tab 3.
        link(m + "logout");
        assertEquals(3, started().getIntExtra("value", -1));
        assertEquals("", SPUtils.get(app, "token", "x"));
        // goBack finishes the screen.
        link(m + "goBack");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyGoesBackInThePageAndALoginReloadsIt() {
        open(SITE + "/ticket/101");
        // With two entries in the WebView's history, back steps back one page and is consumed
        // without finishing the screen.
        shadowOf(web).pushEntryToHistory(SITE + "/ticket/101");
        shadowOf(web).pushEntryToHistory(SITE + "/ticket/102");
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // An EVENLOGIN event makes the screen reload its page once.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.EVENLOGIN, "tk5"));
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }
}
