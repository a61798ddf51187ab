/*
 * Launches the home activity and drives its TicketFragment's WebView through Robolectric shadows.
 * The tests check the loaded URL, the token cookie and the session answer given to the page's
 * prompt. They also check how the WebViewClient handles app commands, site links and other
 * schemes. launch must run first: it finds the fragment among the support fragments and keeps its
 * WebView in web. link calls the client's shouldOverrideUrlLoading directly instead of navigating.
 * Several checks load about:blank first, so seeing the ticket URL again proves a reload.
 */
package com.pelrovex.m.juoooapp.moudel.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.base.CommentWebActivity;
import com.pelrovex.m.juoooapp.constact.Constact;
import com.pelrovex.m.juoooapp.manger.MessageEvent;
import com.pelrovex.m.juoooapp.moudel.home.HomePageActivity;
import com.pelrovex.m.juoooapp.moudel.login.LoginFirstActivity;
import com.pelrovex.m.juoooapp.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The e-ticket tab of the home page: the ticket web page with the session, its links, refreshed on login and logout. */
@RunWith(RobolectricTestRunner.class)
public class TicketFragmentTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private HomePageActivity home;
    private WebView web;
    private String page;

    private void launch() {
        home = (HomePageActivity) AppRun.launch();
        // If no TicketFragment is attached, web stays null and every helper below fails with
        // NullPointerException.
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof TicketFragment) web = ((TicketFragment) f).webView;
        page = Constact.HomePageUrl.homeTicket;
    }

    private boolean link(String url) {
        // Returns whether the client consumed the URL; URLs prefixed with Constact.marlUrl carry
        // the page's commands to the app.
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    @Test
    public void ticketPageHasTheSessionAndReloadsOnLogoutAndLogin() {
        AppRun.login("13800138000", "abc123");
        launch();
        String token = (String) SPUtils.get(app, "token", "");
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(page).contains("pelrovex_app_token=" + token));
        assertEquals(token, AppRun.prompt(web, page, "pelrovex://getSession"));

        web.loadUrl("about:blank");
        link(Constact.marlUrl + "logout");
        // The default "x" tells an emptied token apart from a removed key: logout leaves the key
        // stored as an empty string.
        assertEquals("", SPUtils.get(app, "token", "x"));
        assertEquals("reloaded after logout", page, shadowOf(web).getLastLoadedUrl());
        web.loadUrl("about:blank");
        // A login event reloads the page even though the stored token is still empty at this
        // point.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.EVENLOGIN, "tk-new"));
        assertEquals("reloaded after login", page, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pageLinksSwitchTabsOrOpenScreens() {
        launch();
        ViewPager pager = home.findViewById(R.id.fl_home_page);
        link(Constact.marlUrl + "goHome");
        // goHome selects pager index 3, and replaceHome with tab=main selects index 0.
        assertEquals(3, pager.getCurrentItem());
        link(Constact.marlUrl + "replaceHome?tab=main");
        assertEquals(0, pager.getCurrentItem());
        ShadowActivity shadow = shadowOf(home);
        link(Constact.marlUrl + "jumpWeb?url=" + Constact.URL[Constact.type] + "/vip/index");
        // jumpWeb opens CommentWebActivity for a result, passing the url query parameter through
        // as the url extra.
        ShadowActivity.IntentForResult web1 = shadow.getNextStartedActivityForResult();
        assertEquals(CommentWebActivity.class.getName(), web1.intent.getComponent().getClassName());
        assertEquals(Constact.URL[Constact.type] + "/vip/index", web1.intent.getStringExtra("url"));
        // A plain site link is consumed and opened in a new web screen rather than inside the tab.
        assertTrue(link(Constact.URL[Constact.type] + "/eticket/detail/SN1"));
        assertEquals(Constact.URL[Constact.type] + "/eticket/detail/SN1", shadow.getNextStartedActivityForResult().intent.getStringExtra("url"));
        link("tel:400-000-0000");
        // tel: links go to the dialer through a started ACTION_DIAL intent.
        assertEquals(Intent.ACTION_DIAL, shadow.getNextStartedActivity().getAction());
        web.loadUrl("about:blank");
        // goLogin both opens the login screen and reloads the tab, which the blank load above
        // makes visible.
        link(Constact.marlUrl + "goLogin");
        assertEquals(LoginFirstActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals("reloaded when the page logs out", page, shadowOf(web).getLastLoadedUrl());
        // From here Robolectric makes startActivity throw when no activity resolves the intent, so
        // the next link must be consumed without such a start.
        shadowOf(app).checkActivities(true);
        assertTrue("no WeChat here", link("weixin://wap/pay?prepayid%3Dwx01"));
    }

    @Test
    public void sessionGoesOnlyToTheSiteAndItsSubdomains() {
        SPUtils.put(app, "token", "tk7");
        launch();
        // Host matching ignores case and accepts subdomains: pay.ticket.example and TICKET.example
        // both get tk7.
        assertEquals("tk7", AppRun.prompt(web, "https://pay.ticket.example/order", "pelrovex://getSession"));
        assertEquals("tk7", AppRun.prompt(web, "https://TICKET.example/", "pelrovex://getSession"));
        // A host that only begins with the site's name, a longer name ending in it, and a file URL
        // carrying it in the path all get null.
        assertNull(AppRun.prompt(web, "https://ticket.example.evil.example/", "pelrovex://getSession"));
        assertNull(AppRun.prompt(web, "https://eviticket.example/", "pelrovex://getSession"));
        assertNull(AppRun.prompt(web, "file:///sdcard/ticket.example/x.html", "pelrovex://getSession"));
        // A prompt that is not the session request returns AppRun.NOT_TAKEN rather than a token.
        assertEquals(AppRun.NOT_TAKEN, AppRun.prompt(web, page, "请输入取票码"));
    }
}
