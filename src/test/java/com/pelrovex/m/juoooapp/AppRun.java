package com.pelrovex.m.juoooapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

/**
 * Runs the app as a user would under Robolectric: the API stand-in on 127.0.0.1 (Constact reads its
 * address from the "api.base" setting), the launcher and its splash, then the screen that it opens.
 */
public final class AppRun {

    private static ApiServer server;

    private AppRun() {
    }

    /** The API stand-in, started once per class loader before the app reads its address. */
    public static synchronized ApiServer server() {
        if (server == null) {
            server = ApiServer.start(Integer.getInteger("api.port", 0));
            System.setProperty("api.base", server.baseUrl());
        }
        return server;
    }

    /** The platform's permission groups, which the permission dialogs name (Robolectric has none). */
    public static void device() {
        Context context = ApplicationProvider.getApplicationContext();
        for (String group : new String[]{"LOCATION", "CALENDAR", "STORAGE", "PHONE"}) {
            PermissionGroupInfo info = new PermissionGroupInfo();
            info.name = "android.permission-group." + group;
            info.labelRes = R.string.app_name;
            shadowOf(context.getPackageManager()).addPermissionGroupInfo(info);
        }
    }

    /** Idles the main looper until the condition holds (answers come back on network threads). */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Lets network answers arrive for a while. */
    public static void settle(long millis) {
        waitFor(() -> false, millis);
    }

    /** Starts the activity that an intent names, as the system would (activity-aliases resolved). */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Context context = ApplicationProvider.getApplicationContext();
            ActivityInfo info = context.getPackageManager().getActivityInfo(intent.getComponent(), 0);
            String name = info.targetActivity != null ? info.targetActivity : info.name;
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity that the given one started last, started in its turn (null if none). */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /** Opens the app from its launcher icon, lets the splash run out and returns the screen it opens. */
    public static Activity launch() {
        server();
        device();
        Context context = ApplicationProvider.getApplicationContext();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = start(launcher);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return next(splash);
    }
}
