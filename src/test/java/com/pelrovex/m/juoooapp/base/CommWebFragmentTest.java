package com.pelrovex.m.juoooapp.base;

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
import com.pelrovex.m.juoooapp.constact.Constact;
import com.pelrovex.m.juoooapp.moudel.home.HomePageActivity;
import com.pelrovex.m.juoooapp.moudel.login.LoginFirstActivity;
import com.pelrovex.m.juoooapp.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The web tab fragment (nothing opens it; here put on the home page directly): its page, prompts and links. */
@RunWith(RobolectricTestRunner.class)
public class CommWebFragmentTest {

    @Test
    public void pageGetsTheSessionAndItsLinksWork() {
        Application app = ApplicationProvider.getApplicationContext();
        SPUtils.put(app, "token", "tk9");
        HomePageActivity home = (HomePageActivity) AppRun.launch();
        // This is the app's own base URL, chosen from Constact.URL by Constact.type; prompts from
        // this host are the only ones given the session.
        String site = Constact.URL[Constact.type];
        CommWebFragment tab = CommWebFragment.newInstance(site + "/mine");
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        WebView web = tab.webView;
        assertEquals(site + "/mine", shadowOf(web).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(site + "/mine").contains("pelrovex_app_token=tk9"));
        assertEquals("tk9", AppRun.prompt(web, site + "/mine", "pelrovex://getSession"));
        // A prompt from another host gets null instead of the token, and a pelrovex method the
        // fragment lacks also gets null, so the page's prompt call returns instead of waiting.
        assertNull(AppRun.prompt(web, "https://other.example/", "pelrovex://getSession"));
        assertNull("a method it lacks is answered, not left hanging", AppRun.prompt(web, site, "pelrovex://getVersionName"));
        assertEquals(AppRun.NOT_TAKEN, AppRun.prompt(web, site, "请输入手机号"));

        ShadowActivity shadow = shadowOf(home);
        link(web, site + "/vip/index");
        assertEquals(site + "/vip/index", shadow.getNextStartedActivityForResult().intent.getStringExtra("url"));
        link(web, Constact.marlUrl + "replaceHome");
        // replaceHome switches the host page's ViewPager to index 3 in place, so no new screen is
        // started.
        assertEquals(3, ((ViewPager) home.findViewById(R.id.fl_home_page)).getCurrentItem());
        link(web, "tel:400-000-0000");
        assertEquals(Intent.ACTION_DIAL, shadow.getNextStartedActivity().getAction());
        link(web, Constact.marlUrl + "goLogin");
        assertEquals(LoginFirstActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Besides opening the login screen, goLogin also empties the saved token.
        assertEquals("", SPUtils.get(app, "token", "x"));
        // checkActivities(true) makes Robolectric throw when an intent matches no activity, so the
        // last link shows that a WeChat pay URL is handled without crashing when no app can take
        // it.
        shadowOf(app).checkActivities(true);
        link(web, "weixin://wap/pay?prepayid%3Dwx01"); // no WeChat here
    }

    /**
     * Fails unless shouldOverrideUrlLoading returns true, meaning the client handled the URL and
     * the WebView will not load it.
     */
    private static void link(WebView web, String url) {
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
    }
}
