/*
 * Tests the login entry screen: the stale-session path from the mine tab, its agreement link and
 * code button, and QQ, WeChat and Weibo sign-in. Most tests start from LoginFlow.first(), tick the
 * agreement, install the package, tap an icon and have the app answer. assertBindPhone, shared
 * with LoginActivityTest, checks that an unknown account is sent to BindTelActivity. The QQ test
 * then binds a phone and repeats the sign-in to show that a bound account logs in directly.
 */
package com.pelrovex.m.juoooapp.moudel.login;

import static com.pelrovex.m.juoooapp.moudel.login.LoginFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.test.platform.app.InstrumentationRegistry;

import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.moudel.login.fragment.VerCodeFragment;
import com.pelrovex.m.juoooapp.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginFirstActivityTest {

    /** J1 and "after any login": a stale token gets a 401 on the mine tab, the entry clears it, a login refreshes the tab. */
    @Test
    public void staleSessionOnMineTabOpensLoginThenMineTabShowsTheUser() {
        // Stored as logged in before launch, so the mine tab goes out with this token.
        SPUtils.put(ctx(), "is_login", true);
        SPUtils.put(ctx(), "token", "tk-stale");
        Activity home = AppRun.launch();
        click(home, R.id.ll_mine);
        // A one-element array lets the lambda keep the intent; getNextStartedActivity removes each
        // intent it returns, so screens started before the entry are passed over.
        Intent[] login = new Intent[1];
        assertTrue(AppRun.waitFor(() -> {
            Intent i = shadowOf(home).getNextStartedActivity();
            if (i != null && i.getComponent().getClassName().equals(LoginFirstActivity.class.getName())) login[0] = i;
            return login[0] != null;
        }, 5000));
        LoginFirstActivity first = (LoginFirstActivity) AppRun.start(login[0]);
        // The defaults are the opposite of the expected values: true and "x" mean the checks pass
        // only if the entry really stored false and an empty token.
        assertEquals(false, SPUtils.get(ctx(), "is_login", true));
        assertEquals("", SPUtils.get(ctx(), "token", "x"));
        assertTrue(AppRun.waitFor(() -> shows(first, R.id.login_by_qq) && shows(first, R.id.login_by_weibo) && shows(first, R.id.ll_bot), 3000));

        click(first, R.id.bt_login_by_psw);
        Activity page = AppRun.next(first);
        type(page, R.id.et_account, "13800138000");
        type(page, R.id.et_password, "abc123");
        ((CheckBox) page.findViewById(R.id.cb_agree)).setChecked(true);
        click(page, R.id.bt_lgoin);
        // The home screen stays alive under the login screens, so its mine tab name shows the
        // refresh.
        assertTrue(AppRun.waitFor(() -> text(home, R.id.tv_mine_name).equals("演出迷小王"), 5000));
        assertTrue(first.isFinishing() && page.isFinishing());
    }

    /** J2 */
    @Test
    public void agreementLinkOpensTheTerms() {
        assertEquals("https://m.app.example/static/html/android-app-disclaimer.html", agreement(first(), R.id.tv_tip));
    }

    /** J3 */
    @Test
    public void codeLoginOpensTheSmsPage() {
        LoginFirstActivity first = first();
        click(first, R.id.tv_ver_code);
        // peek leaves the intent queued; the request code shows the page was opened for a result.
        ShadowActivity.IntentForResult r = shadowOf(first).peekNextStartedActivityForResult();
        assertEquals(LoginFirstActivity.LOGINREQUEST, r.requestCode);
        LoginActivity a = (LoginActivity) AppRun.start(r.intent);
        assertTrue(shown(a, R.id.fl_login) instanceof VerCodeFragment);
    }

    /** Third-party sign-in needs the agreement, and WeChat needs its app. */
    @Test
    public void thirdPartyNeedsAgreementAndWeChat() {
        LoginFirstActivity first = first();
        install("com.tencent.mobileqq");
        click(first, R.id.login_by_qq);
        assertTrue(toast("请勾选相关协议"));
        assertNull(auth(first, "com.tencent.mobileqq"));
        ((CheckBox) first.findViewById(R.id.cb_agree)).setChecked(true);
        // With the box ticked, only WeChat's missing package is left to refuse the tap; only QQ
        // was installed.
        click(first, R.id.bt_login_by_wx);
        assertTrue(toast("请先安装微信"));
    }

    /** J6 */
    @Test
    public void weChatSignInReturnsThroughWxEntry() {
        LoginFirstActivity first = first();
        ((CheckBox) first.findViewById(R.id.cb_agree)).setChecked(true);
        install("com.tencent.mm");
        click(first, R.id.bt_login_by_wx);
        wechat(first, "wx-j6");
        // The default "x" makes this pass only if wx_info was stored empty.
        assertEquals("", SPUtils.get(ctx(), "wx_info", "x"));
        assertBindPhone(first);
    }

    /** J7, also after a visit to the login pages (whose Weibo listener must not keep the answer). */
    @Test
    public void weiboSignInOfANewUserAsksForAPhone() {
        LoginFirstActivity first = first();
        click(first, R.id.bt_login_by_psw);
        // LoginActivity is built by hand from the intent the button started, so the entry is
        // paused and resumed around it. The page is destroyed once its SDK is ready, before the
        // Weibo answer is given to the entry.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(first);
        ActivityController<LoginActivity> page = Robolectric.buildActivity(LoginActivity.class, started(first)).setup();
        sdkReady(page.get());
        page.pause().stop().destroy();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(first);
        ((CheckBox) first.findViewById(R.id.cb_agree)).setChecked(true);
        install("com.sina.weibo");
        click(first, R.id.login_by_weibo);
        weibo(first, "wb-j7");
        assertBindPhone(first);
    }

    /** J5, J8, J14 (logged in): QQ sign-in asks a new user for a phone; once bound, it logs in straight away, here and on the login pages. */
    @Test
    public void boundQqAccountLogsInStraightAway() {
        LoginFirstActivity first = first();
        ((CheckBox) first.findViewById(R.id.cb_agree)).setChecked(true);
        install("com.tencent.mobileqq");
        click(first, R.id.login_by_qq);
        qq(first, "qq-j8");
        BindTelActivity bind = (BindTelActivity) open(first);
        Activity code = InputCodeActivityTest.sendBindCode(bind, "13900000008");
        code(code, AppRun.server().lastCode("13900000008"));
        assertLoggedIn(first, bind, code);

        // A fresh entry with the same openid; the QQ package installed above is still there.
        first = first();
        ((CheckBox) first.findViewById(R.id.cb_agree)).setChecked(true);
        click(first, R.id.login_by_qq);
        qq(first, "qq-j8");
        assertLoggedIn(first);

        LoginActivity page = page(1);
        ((CheckBox) page.findViewById(R.id.cb_agree)).setChecked(true);
        click(page, R.id.login_by_qq);
        qq(page, "qq-j8");
        assertLoggedIn(page);
    }

    static void assertBindPhone(Activity a) {
        Intent i = started(a);
        assertEquals(BindTelActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getStringExtra("bind_token").startsWith("bind"));
        // The default false makes this pass when is_login is absent or false.
        assertFalse((boolean) SPUtils.get(ctx(), "is_login", false));
    }
}
