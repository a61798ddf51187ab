/*
 * Drives the launch screen from its launcher intent to the home page. With storage granted, the
 * splash fetches the ad from the API, writes its picture to the app's external files, and records
 * a per-version flag in preferences. After its delay it starts the home page with the ad's type,
 * value and model as extras. AppRun supplies the device set-up, the server address, starting
 * activities and waiting on a condition.
 */
package com.pelrovex.m.juoooapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.pelrovex.m.juoooapp.model.FirstAdModel;
import com.pelrovex.m.juoooapp.utils.PackageUtils;
import com.pelrovex.m.juoooapp.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

/** The splash: with storage allowed it fetches the city's ad, keeps its picture and hands the ad to the home page. */
@RunWith(RobolectricTestRunner.class)
public class WelComeActivityTest {

    @Test
    public void splashDownloadsTheAdAndHandsItToTheHomePage() {
        AppRun.device();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String img = AppRun.server().baseUrl() + "img/flash301.png";
        // The flag's key is the picture URL with the app's version name appended, and its value
        // turns true once the download is recorded.
        String flag = img + PackageUtils.getVersionName(app);
        Activity splash = AppRun.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(AppRun.waitFor(() -> (boolean) SPUtils.get(app, flag, false), 10000));
        File saved = new File(app.getExternalFilesDir(""), img.replace(".", "").replace(":", "").replace("/", ""));
        assertTrue(saved.length() > 0);

        // Advancing the main looper by 2.1 seconds lets the splash's delayed start of the home
        // page run, and AppRun.next then picks up that started screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Activity home = AppRun.next(splash);
        assertEquals("img", home.getIntent().getStringExtra("type"));
        assertEquals("301", home.getIntent().getStringExtra("value"));
        assertEquals(img, ((FirstAdModel) home.getIntent().getSerializableExtra("data")).getImg_url());
    }
}
