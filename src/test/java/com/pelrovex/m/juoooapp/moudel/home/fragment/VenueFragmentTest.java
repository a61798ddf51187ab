/*
 * Adds a VenueFragment to the launched home activity by hand and checks its WebView in one test.
 * It covers the first URL, the session prompt, and the cookie for a URL set later. It also covers
 * the links the WebViewClient consumes, including logout and goLogin, whose effect shows on the
 * ticket tab's WebView. The local link helper asserts that every URL it is given is consumed.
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

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.base.CommentWebActivity;
import com.pelrovex.m.juoooapp.constact.Constact;
import com.pelrovex.m.juoooapp.moudel.home.HomePageActivity;
import com.pelrovex.m.juoooapp.moudel.home.HomeRun;
import com.pelrovex.m.juoooapp.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The venue web tab (nothing opens it; here put on the home page directly): its page, session and links. */
@RunWith(RobolectricTestRunner.class)
public class VenueFragmentTest {

    @Test
    public void venuePageGivesTheSessionAndFollowsItsLinks() {
        Application app = ApplicationProvider.getApplicationContext();
        SPUtils.put(app, "token", "tk8");
        HomePageActivity home = (HomePageActivity) AppRun.launch();
        VenueFragment venue = new VenueFragment();
        // commitNow attaches the fragment synchronously, so its webView exists when read on the
        // next line.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, venue).commitNow();
        WebView web = venue.webView;
        String site = Constact.URL[Constact.type];
        assertEquals(Constact.HomePageUrl.homeVenue, shadowOf(web).getLastLoadedUrl());
        // Same session rule as the ticket tab: the venue page gets the stored token, another host
        // gets null.
        assertEquals("tk8", AppRun.prompt(web, Constact.HomePageUrl.homeVenue, "pelrovex://getSession"));
        assertNull(AppRun.prompt(web, "https://other.example/", "pelrovex://getSession"));
        // setUrl loads the new URL and sets the pelrovex_app_token cookie for it.
        venue.setUrl(site + "/theatre/detail/3");
        assertEquals(site + "/theatre/detail/3", shadowOf(web).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(site + "/theatre/detail/3").contains("pelrovex_app_token=tk8"));

        link(web, Constact.marlUrl + "goHome");
        // goHome from this page moves the home pager to index 3, as it does from the ticket tab.
        assertEquals(3, ((ViewPager) home.findViewById(R.id.fl_home_page)).getCurrentItem());
        ShadowActivity shadow = shadowOf(home);
        link(web, Constact.marlUrl + "jumpWeb?url=" + site + "/tour/detail/2");
        Intent page = shadow.getNextStartedActivityForResult().intent;
        assertEquals(CommentWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(site + "/tour/detail/2", page.getStringExtra("url"));
        link(web, site + "/theatre/detail/4");
        // A site link opens a new web screen for a result, with the link as its url extra.
        assertEquals(site + "/theatre/detail/4", shadow.getNextStartedActivityForResult().intent.getStringExtra("url"));
        link(web, "tel:400-000-0000");
        assertEquals(Intent.ACTION_DIAL, shadow.getNextStartedActivity().getAction());
        link(web, Constact.marlUrl + "logout");
        // logout empties the stored token rather than removing it, which the default "x" would
        // reveal.
        assertEquals("", SPUtils.get(app, "token", "x"));
        WebView ticket = HomeRun.fragment(home, TicketFragment.class).webView;
        // Blanking the ticket WebView first makes its later homeTicket URL proof that goLogin here
        // reloaded it.
        ticket.loadUrl("about:blank");
        link(web, Constact.marlUrl + "goLogin");
        assertEquals("the ticket tab learns of it", Constact.HomePageUrl.homeTicket, shadowOf(ticket).getLastLoadedUrl());
    }

    /**
     * Unlike the ticket test's helper, this fails the test outright when the client does not
     * consume the URL.
     */
    private static void link(WebView web, String url) {
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
    }
}
