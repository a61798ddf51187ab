package com.pelrovex.m.juoooapp.moudel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.base.CommentWebActivity;
import com.pelrovex.m.juoooapp.constact.Constact;
import com.pelrovex.m.juoooapp.manger.MessageEvent;
import com.pelrovex.m.juoooapp.utils.SPUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Drives the login screens as a user (and the QQ, WeChat and Weibo apps) would, against the API stand-in. */
public final class LoginFlow {
    /** The EVENLOGIN messages posted since app(). */
    public static final List<String> events = new ArrayList<>();
    private static final LoginFlow RECORDER = new LoginFlow();

    private LoginFlow() {
    }

    @Subscribe
    public void on(MessageEvent e) {
        if (e.getType() == MessageEvent.TypeEvent.EVENLOGIN) events.add(e.getMessage());
    }

    public static Application ctx() {
        return ApplicationProvider.getApplicationContext();
    }

    /** Records the events that the screens post. */
    public static void app() {
        if (!EventBus.getDefault().isRegistered(RECORDER)) EventBus.getDefault().register(RECORDER);
        events.clear();
    }

    /** The login entry as every "log in" tap opens it, after its SDK set-up thread is done. */
    public static LoginFirstActivity first() {
        app();
        LoginFirstActivity a = (LoginFirstActivity) AppRun.start(new Intent(ctx(), LoginFirstActivity.class));
        sdkReady(a);
        return a;
    }

    public static void sdkReady(Activity a) {
        assertTrue(AppRun.waitFor(() -> get(a, "mTencent") != null && get(a, "ssoHandler") != null, 5000));
    }

    /** LoginActivity on the given page, opened from the entry's buttons (2: e-mail, through the password page). */
    public static LoginActivity page(int page) {
        LoginFirstActivity first = first();
        first.findViewById(page == 0 ? R.id.tv_ver_code : R.id.bt_login_by_psw).performClick();
        LoginActivity a = (LoginActivity) AppRun.next(first);
        sdkReady(a);
        if (page == 2) click(a, R.id.tv_ver_email);
        return a;
    }

    public static Fragment shown(FragmentActivity a, int container) {
        AppRun.settle(50);
        return a.getSupportFragmentManager().findFragmentById(container);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        AppRun.settle(50);
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static boolean shows(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The text of the image captcha a screen shows now (the server drew it for the screen's gid). */
    public static String captcha(Object screen) {
        return AppRun.server().captcha(get(screen, "gid"));
    }

    /** Types a code into a VerificationCodeView box by box. */
    public static void code(Activity a, String code) {
        View box = a.findViewById(R.id.ver_code);
        int[] ids = {R.id.et_1, R.id.et_2, R.id.et_3, R.id.et_4};
        for (int i = 0; i < 4; i++) ((EditText) box.findViewById(ids[i])).setText(code.substring(i, i + 1));
    }

    /** A 4-digit code other than the right one. */
    public static String wrong(String right) {
        return right.equals("0000") ? "1111" : "0000";
    }

    public static boolean toast(String text) {
        AppRun.settle(50);
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** Waits for a server answer that starts one of the app's screens from a; returns the started intent. */
    public static Intent started(Activity a) {
        Intent[] got = new Intent[1];
        AppRun.waitFor(() -> {
            got[0] = shadowOf(a).getNextStartedActivity();
            return got[0] != null && got[0].getComponent() != null;
        }, 5000);
        return got[0];
    }

    public static Activity open(Activity from) {
        Intent i = started(from);
        return i == null ? null : AppRun.start(i);
    }

    /** Taps the agreement link and returns the address it opens. */
    public static String agreement(Activity a, int tip) {
        TextView tv = a.findViewById(tip);
        Spanned s = (Spanned) tv.getText();
        s.getSpans(0, s.length(), ClickableSpan.class)[0].onClick(tv);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentWebActivity.class.getName(), i.getComponent().getClassName());
        return i.getStringExtra("url");
    }

    /** Waits for "login saved": token, register_time, is_login, EVENLOGIN and every given login screen closing. */
    public static void assertLoggedIn(Activity... screens) {
        assertTrue(AppRun.waitFor(() -> (boolean) SPUtils.get(ctx(), "is_login", false), 5000));
        String token = (String) SPUtils.get(ctx(), "token", "");
        assertTrue(token, token.startsWith("tk"));
        assertFalse(events.isEmpty() || events.get(events.size() - 1).isEmpty());
        assertTrue((int) SPUtils.get(ctx(), "register_time", 0) > 0);
        for (Activity a : screens) assertTrue(a + " open", a.isFinishing());
    }

    public static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.signatures = new Signature[]{new Signature("00")};
        shadowOf(ctx().getPackageManager()).installPackage(info);
    }

    /** The authorization screen of the app pkg that a opened (null if none). */
    public static Intent auth(Activity a, String pkg) {
        for (ShadowActivity.IntentForResult r; (r = shadowOf(a).getNextStartedActivityForResult()) != null; ) {
            if (pkg.equals(r.intent.getPackage())) return r.intent;
        }
        return null;
    }

    /** The QQ app answers the authorization that a opened. */
    public static void qq(Activity a, String openid) {
        shadowOf(a).receiveResult(auth(a, "com.tencent.mobileqq"), Activity.RESULT_OK, new Intent().putExtra("key_response",
                "{\"openid\":\"" + openid + "\",\"access_token\":\"at" + openid + "\",\"expires_in\":\"7776000\"}"));
    }

    /** The Weibo app answers the authorization that a opened. */
    public static void weibo(Activity a, String uid) {
        shadowOf(a).receiveResult(auth(a, "com.sina.weibo"), Activity.RESULT_OK, new Intent().putExtra("uid", uid).putExtra("access_token", "wb" + uid));
    }

    /** WeChat answers an authorization with code, through the SDK's channel to wxapi.WXEntryActivity; then a comes back. */
    public static void wechat(Activity a, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = ctx().getPackageName();
        args.bundle = b;
        args.content = "weixin://sendresp?appid=" + Constact.APP_ID;
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        MMessageActV2.send(ctx(), args);
        AppRun.start(shadowOf(ctx()).getNextStartedActivity());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }
}
