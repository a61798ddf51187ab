package com.pelrovex.m.juoooapp.moudel.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.constact.Constact;
import com.pelrovex.m.juoooapp.manger.MessageEvent;
import com.pelrovex.m.juoooapp.model.login.CommentLoginModel;
import com.pelrovex.m.juoooapp.moudel.home.fragment.HomeFragment;
import com.pelrovex.m.juoooapp.net.ApiService;
import com.pelrovex.m.juoooapp.net.NetUtils;
import com.pelrovex.m.juoooapp.utils.SPUtils;
import com.stx.xhb.xbanner.XBanner;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import apistub.ApiServer;

/** The home page as a user meets it: opened from the launcher, its tabs, dialogs and taps (for the home tests). */
public final class HomeRun {

    private HomeRun() {
    }

    /** Launcher → splash → home page, once the home tab shows its floors, its VIP block and its feed. */
    public static HomePageActivity open() {
        HomePageActivity home = (HomePageActivity) AppRun.launch();
        AppRun.waitFor(() -> {
            View v = homeTab(home).getView();
            RecyclerView feed = v.findViewById(R.id.rv_recommend_show);
            return v.findViewById(R.id.rv_home_show).getVisibility() == View.VISIBLE
                    && ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getItem(0) != null
                    && ((XBanner) v.findViewById(R.id.banner_vip_top)).getViewPager().getAdapter() != null;
        }, 20000);
        return home;
    }

    public static HomeFragment homeTab(HomePageActivity home) {
        return fragment(home, HomeFragment.class);
    }

    /** The fragment (tab or dialog) of that class the activity shows last, or null. */
    public static <T extends Fragment> T fragment(HomePageActivity home, Class<T> cls) {
        home.getSupportFragmentManager().executePendingTransactions();
        T found = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) found = cls.cast(f);
        }
        return found;
    }

    /** The dialog that the home page shows after its 4.5 s pause (update, gift package, ad), once its answer is in. */
    public static <T extends Fragment> T afterPause(HomePageActivity home, Class<T> cls) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        AppRun.waitFor(() -> fragment(home, cls) != null, 10000);
        return fragment(home, cls);
    }

    /** The view under root that shows exactly this text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view, or the list row that holds it when the view itself does not take taps. */
    public static void tap(View v) {
        View target = v;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View && !(target.getParent() instanceof RecyclerView)) {
            target = (View) target.getParent();
        }
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen started last (those before it are dropped), or null. */
    public static Intent started() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent last = null;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) last = i;
        return last;
    }

    /** Logs in by SMS code through the app's API (a new number signs up) and keeps it as the login screens do. */
    public static String login(Context c, String mobile) {
        ApiServer server = AppRun.server();
        ApiService api = NetUtils.getApiService();
        Map<String, String> sms = new HashMap<>();
        sms.put("mobile", mobile);
        sms.put("gid", "g" + mobile);
        sms.put("captcha", server.captcha("g" + mobile));
        api.sendTelMsg(sms).blockingFirst();
        Map<String, String> form = new HashMap<>();
        form.put("log_type", "1");
        form.put("mobile", mobile);
        form.put("sms_code", server.lastCode(mobile));
        CommentLoginModel m = api.registerOrLogin(form).blockingFirst().getData();
        SPUtils.put(c, "token", m.getToken());
        SPUtils.put(c, "register_time", m.getRegtime());
        SPUtils.put(c, "is_login", true);
        EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.EVENLOGIN, m.getToken()));
        return m.getToken();
    }

    /** Runs the steps with the app's API base on a closed port of this machine (every call fails), then puts it back. */
    public static void serverDown(Runnable steps) throws IOException {
        String api = Constact.API[Constact.type];
        int port;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = s.getLocalPort();
        }
        Constact.API[Constact.type] = "http://127.0.0.1:" + port + "/";
        NetUtils.init();
        try {
            steps.run();
        } finally {
            Constact.API[Constact.type] = api;
            NetUtils.init();
        }
    }
}
