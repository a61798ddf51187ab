/*
 * Robolectric tests of MainActivity. Both tests start it through AppRun.start and take the WebView
 * from the parent layout. One grants storage and checks pages served from the external-storage
 * copy through shouldInterceptRequest. The other denies storage, then covers the network load, the
 * pay links, the location bridge and the back key.
 */
package com.pelrovex.m.juoooapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/** The legacy site shell (nothing opens it; opened directly): the site from a storage copy of assets/web, pay links, location, back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String SITE = "https://m.ticket.example/";
    private final Application app = ApplicationProvider.getApplicationContext();
    private MainActivity shell;
    private WebView web;

    private void open() {
        shell = (MainActivity) AppRun.start(new Intent(app, MainActivity.class));
        // The WebView is found by position, so it must stay the first child of the parent view.
        web = (WebView) ((ViewGroup) shell.findViewById(R.id.parent)).getChildAt(0);
    }

    private static String text(WebResourceResponse response) throws Exception {
        // Reads the whole body as UTF-8; a null response throws here, so only mapped URLs may be
        // passed.
        return new String(response.getData().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void siteIsServedFromTheStorageCopyOfItsFiles() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        open();
        // Opening the shell also starts WelComeActivity; this check also removes it from the
        // started-activity queue.
        assertEquals(WelComeActivity.class.getName(), shadowOf(shell).getNextStartedActivity().getComponent().getClassName());
        // Idles the main looper for up to 5000 ms until the site URL is the last one loaded.
        assertTrue(AppRun.waitFor(() -> SITE.equals(shadowOf(web).getLastLoadedUrl()), 5000));
        File root = new File(Environment.getExternalStorageDirectory(), "app/pelrovex_v2/web");
        assertTrue(new File(root, "static/app.js").isFile());

        WebViewClient client = shadowOf(web).getWebViewClient();
        WebResourceResponse page = client.shouldInterceptRequest(web, SITE);
        assertEquals("text/html", page.getMimeType());
        assertTrue(text(page).contains("<script src=\"/static/app.js\"></script>"));
        // Rewriting the copied app.css shows that each request reads the storage file at that
        // moment.
        Files.write(new File(root, "static/app.css").toPath(), "body {\n  color: #000000;\n}\n".getBytes(StandardCharsets.UTF_8));
        assertEquals("body {\n  color: #000000;\n}\n", text(client.shouldInterceptRequest(web, SITE + "static/app.css")));
        // A path with no copied file returns null, which lets the WebView fetch it from the
        // network.
        assertNull("not mapped: from the network", client.shouldInterceptRequest(web, SITE + "static/other.js"));
    }

    @Test
    public void payLinksLocationRefreshAndBack() {
        open();
        ShadowActivity shadow = shadowOf(shell);
        assertTrue(Arrays.asList(shadow.getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Two denials make the shell load the site URL from the network.
        shell.onRequestPermissionsResult(MainActivity.PERMISSION_STAR_CODE, MainActivity.PERMISSION_STAR,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("refused storage: the site from the network", SITE, shadowOf(web).getLastLoadedUrl());
        // Discards the WelComeActivity start so the next read returns the pay intent.
        shadow.getNextStartedActivity();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // True means the shell handled the weixin link by starting an ACTION_VIEW intent instead
        // of loading it.
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid%3Dwx01&package=1&noncestr=2&sign=3"));
        Intent wx = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wx.getAction());
        assertTrue(wx.getDataString().startsWith("weixin://wap/pay?"));
        // An intent: URL is parsed into its own intent, with scheme alipays and the browsable
        // category.
        assertTrue(client.shouldOverrideUrlLoading(web, "intent://platformapi/startApp?appId=20000067#Intent;scheme=alipays;package=com.eg.android.AlipayGphone;end"));
        Intent ali = shadow.getNextStartedActivity();
        assertEquals("alipays", ali.getScheme());
        assertTrue(ali.hasCategory(Intent.CATEGORY_BROWSABLE));

        // The pvapp location call requests location permission first; after the grant, refresh
        // logs the position, which is -1.0,-1.0 here.
        assertTrue(client.shouldOverrideUrlLoading(web, "pvapp://app?method=location&callbackId=1"));
        assertTrue(Arrays.asList(shadow.getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        shell.findViewById(R.id.tv_refresh).performClick();
        assertEquals("-1.0,-1.0", ShadowLog.getLogsForTag("MainActivityLocation").get(0).msg);

        shadowOf(web).pushEntryToHistory(SITE);
        shadowOf(web).pushEntryToHistory(SITE + "mine");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With history to return to, back moves the WebView back once and consumes the key.
        assertTrue(shell.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        shadowOf(web).setCanGoBack(false);
        // With no history, back is still consumed and starts a home-category intent.
        assertTrue(shell.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue("to the background", shadow.getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
