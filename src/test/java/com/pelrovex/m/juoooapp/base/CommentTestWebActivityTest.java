/*
 * Tests CommentTestWebActivity, which is opened directly. A URL typed into its field is trimmed
 * and loaded when the go button is clicked, and then the page's prompts and links are sent through
 * the WebView's clients. A second test takes the permission request made at start-up and refuses
 * it. It then checks for a toast and that no new request is made when the screen pauses and
 * resumes. Helpers start the screen through AppRun and call shouldOverrideUrlLoading directly.
 */
package com.pelrovex.m.juoooapp.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.constact.Constact;
import com.pelrovex.m.juoooapp.moudel.home.fragment.HomeFragment;
import com.pelrovex.m.juoooapp.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The web test screen (nothing opens it; opened directly): type a URL and go, then the page's prompts and links. */
@RunWith(RobolectricTestRunner.class)
public class CommentTestWebActivityTest {
    /**
     * The same Application the screen runs in, so permissions and preferences set here are what
     * the screen sees.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    private CommentTestWebActivity open(Intent intent) {
        return (CommentTestWebActivity) AppRun.start(intent);
    }

    /**
     * Returns whether the client consumed the URL, without asserting it, so each caller checks the
     * outcome it expects.
     */
    private static boolean link(WebView web, String url) {
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    @Test
    public void typedUrlOpensAndThePageReachesTheApp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        SPUtils.put(app, "token", "tk10");
        String site = Constact.URL[Constact.type];
        CommentTestWebActivity test = open(new Intent(app, CommentTestWebActivity.class));
        WebView web = test.findViewById(R.id.webView);
        ((EditText) test.findViewById(R.id.et_url)).setText("  " + site + "/eticket/mine ");
        // The typed text has surrounding spaces, and the next assertion shows they are trimmed
        // before the URL loads.
        test.findViewById(R.id.tv_go).performClick();
        assertEquals(site + "/eticket/mine", shadowOf(web).getLastLoadedUrl());

        // A page on m.ticket.example receives the token. Another host gets an empty string here,
        // where the fragment's test expects null.
        assertEquals("tk10", AppRun.prompt(web, "https://m.ticket.example/eticket/mine", "pelrovex://getSession"));
        assertEquals("", AppRun.prompt(web, "https://other.example/", "pelrovex://getSession"));
        // getLocation is not handled on this screen, but the prompt is still answered with null so
        // the page does not block.
        assertNull("a method it lacks is answered, not left hanging", AppRun.prompt(web, site, "pelrovex://getLocation"));
        assertEquals(AppRun.NOT_TAKEN, AppRun.prompt(web, site, "确认取票人姓名"));

        // With no location fix, the callbackId from the query (5) goes back through
        // javascript:invokeCallback with code 0 and a failure message.
        link(web, Constact.marlUrl + "location?callbackId=5");
        assertEquals("javascript:invokeCallback(5,'{\"code\":\"0\",\"msg\":\"获取定位失败\"}')", shadowOf(web).getLastLoadedUrl());
        link(web, site + "/eticket/detail/SN9");
        // Opening an e-ticket detail link sets the window's screenBrightness to 1.0.
        assertEquals("ticket pages at full brightness", 1f, test.getWindow().getAttributes().screenBrightness, 0);

        ShadowActivity shadow = shadowOf(test);
        link(web, Constact.marlUrl + "jumpWeb?url=" + site + "/tour/detail/1");
        // jumpWeb starts another CommentTestWebActivity, and starting the recorded intent shows
        // that the url query value becomes the new screen's loaded page.
        CommentTestWebActivity next = (CommentTestWebActivity) AppRun.start(shadow.getNextStartedActivity());
        assertEquals("the new page shows its url", site + "/tour/detail/1", shadowOf((WebView) next.findViewById(R.id.webView)).getLastLoadedUrl());
        link(web, Constact.marlUrl + "logout");
        assertEquals("", SPUtils.get(app, "token", "x"));
        // goHome does not start the home page. It sets HomeFragment.RESULT with the tab value as
        // an extra and finishes this screen.
        link(web, Constact.marlUrl + "goHome?tab=main");
        assertEquals(HomeFragment.RESULT, shadow.getResultCode());
        assertEquals("main", shadow.getResultIntent().getStringExtra("tab"));
        assertTrue(test.isFinishing());
        // From here any intent that no activity can take would throw, so the WeChat pay link must
        // be consumed with no WeChat app present.
        shadowOf(app).checkActivities(true);
        assertTrue("no WeChat here", link(web, "weixin://wap/pay?prepayid%3Dwx01"));
    }

    @Test
    public void aRefusedLocationIsNotAskedForAgainWhenTheScreenReturns() {
        // setup() runs create, start and resume, and the screen makes its permission request
        // during that sequence.
        ActivityController<CommentTestWebActivity> screen = Robolectric.buildActivity(CommentTestWebActivity.class).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission();
        assertEquals(CommentTestWebActivity.PERMISSION_STORAGE_CODE, asked.requestCode);
        // Each requested permission is answered as denied, with one result per permission name.
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        screen.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        assertEquals("拒绝了定位权限", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming mimics the permission dialog closing. The last request staying the
        // same object shows that onResume did not ask again.
        screen.pause().resume(); // the permission dialog closes
        assertSame(asked, shadowOf(screen.get()).getLastRequestedPermission());
    }
}
