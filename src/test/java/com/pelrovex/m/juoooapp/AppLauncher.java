/*
 * main runs this class's single test through JUnitCore, prints each failure's trace to stderr and
 * exits 0 only on success. launch takes its options from system properties and applies screen
 * qualifiers before any activity exists. It then waits app.wait milliseconds (3000 by default)
 * before dumping and drawing the window, so the output shows the screen after network answers
 * arrive.
 */
package com.pelrovex.m.juoooapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric outside the test suite (its name does not match Surefire's
 * includes): the API stand-in on 127.0.0.1, the launcher, its splash, then the screen it opens (or
 * the one activity that app.activity names), prints its view tree and, if app.png is set, writes a
 * PNG of its window (real pixels only with -Drobolectric.graphicsMode=NATIVE, which the "app"
 * profile passes).
 * Run: mvn -Papp test [-Dapp.activity=...SearchActivity] [-Dapp.png=target/screen.png]
 *      [-Dapp.qualifiers=w411dp-h891dp-xxhdpi] [-Dapp.graphicsMode=LEGACY -Dapp.png=]
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void main(String[] args) {
        Result r = new JUnitCore().run(AppLauncher.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        String name = System.getProperty("app.activity", "");
        String qualifiers = System.getProperty("app.qualifiers", "");
        // Qualifiers only affect resources if set before the activity is created; an empty value
        // keeps the defaults.
        if (!qualifiers.isEmpty()) RuntimeEnvironment.setQualifiers(qualifiers);
        // Calling server() here also starts the server and sets api.base before the app reads it.
        System.out.println("API stand-in: " + AppRun.server().baseUrl());
        Activity a;
        if (name.isEmpty()) {
            a = AppRun.launch();
        } else {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            // setup takes the activity through create, start, post-create, resume and visible,
            // bypassing the launcher and splash.
            a = Robolectric.buildActivity(cls).setup().get();
        }
        AppRun.settle(Long.getLong("app.wait", 3000));
        System.out.println("screen: " + a.getClass().getName());
        View root = a.getWindow().getDecorView();
        dump(root, 0);
        String png = System.getProperty("app.png", "");
        if (png.isEmpty()) return;
        // The bitmap uses the decor view's laid-out size, which must be non-zero or createBitmap
        // throws.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File(png);
        // getAbsoluteFile gives even a bare file name a parent directory to create.
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot " + root.getWidth() + "x" + root.getHeight() + " -> " + out.getAbsolutePath());
    }

    static void dump(View v, int depth) {
        StringBuilder sb = new StringBuilder();
        // Two spaces per level of depth, so depth 2 indents by four spaces.
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // IDs not found in the resources, such as generated ones, make this throw, so the
                // hex ID is printed instead.
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Exception e) {
                sb.append(" #0x").append(Integer.toHexString(v.getId()));
            }
        }
        // Example: a TextView tv_title at left 0, top 48, 1080 by 120 prints as TextView #tv_title
        // [0,48 1080x120] followed by its quoted text.
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
          .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() != View.VISIBLE) sb.append(" hidden");
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
