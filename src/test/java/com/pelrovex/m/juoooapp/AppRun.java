package com.pelrovex.m.juoooapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;
import butterknife.internal.DebouncingOnClickListener;
import com.pelrovex.m.juoooapp.net.NetUtils;
import com.pelrovex.m.juoooapp.utils.SPUtils;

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

    /** Lets the window draw for a while, as the screen would: a drawer slides. */
    public static void frames(Activity a) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            a.getWindow().getDecorView().draw(canvas);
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
            // ButterKnife takes clicks again through a main-thread post, which Robolectric drops when a test ends
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity that the given one started last, started in its turn (null if none). */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /** Logs in to the API stand-in (name and password) and keeps the token as the app does after a login. */
    public static void login(String user, String password) {
        Context context = ApplicationProvider.getApplicationContext();
        Map<String, String> p = new HashMap<>();
        p.put("log_type", "2");
        p.put("username", user);
        p.put("password", password);
        SPUtils.put(context, "token", NetUtils.getApiService().registerOrLogin(p).blockingFirst().getData().getToken());
        SPUtils.put(context, "is_login", true);
    }

    /** Pulls a refresh layout down as far as it refreshes: its refresh listener runs. */
    public static void pull(androidx.swiperefreshlayout.widget.SwipeRefreshLayout layout) {
        try {
            java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What prompt() returns when the app leaves a prompt to the WebView's own dialog. */
    public static final String NOT_TAKEN = "(not taken)";

    /**
     * What a page at pageUrl gets back from prompt(message) through the WebView's chrome client: the text
     * confirmed, null if cancelled, NOT_TAKEN if not taken; fails if taken and never answered (the page would hang).
     */
    public static String prompt(android.webkit.WebView view, String pageUrl, String message) {
        String[] answer = {NOT_TAKEN};
        android.webkit.JsPromptResult result = new android.webkit.JsPromptResult(
                r -> answer[0] = ((android.webkit.JsPromptResult) r).getStringResult());
        if (!shadowOf(view).getWebChromeClient().onJsPrompt(view, pageUrl, message, "", result)) {
            return NOT_TAKEN;
        }
        if (shadowOf(result).wasCancelled()) return null;
        if (NOT_TAKEN.equals(answer[0])) throw new AssertionError("prompt left unanswered: " + message);
        return answer[0];
    }

    /** Opens the app from its launcher icon, lets the splash run out and returns the screen it opens. */
    public static Activity launch() {
        device();
        Context context = ApplicationProvider.getApplicationContext();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = start(launcher);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return next(splash);
    }
}
