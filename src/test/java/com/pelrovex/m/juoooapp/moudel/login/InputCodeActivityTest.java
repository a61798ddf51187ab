package com.pelrovex.m.juoooapp.moudel.login;

import static com.pelrovex.m.juoooapp.moudel.login.LoginFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;

import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InputCodeActivityTest {

    /** A third-party sign-in of a new user (Weibo, from the entry) at the bind-phone screen. */
    static BindTelActivity bindScreen(String uid) {
        LoginFirstActivity first = first();
        ((CheckBox) first.findViewById(R.id.cb_agree)).setChecked(true);
        install("com.sina.weibo");
        click(first, R.id.login_by_weibo);
        weibo(first, uid);
        return (BindTelActivity) open(first);
    }

    /** Phone and captcha on the bind screen: the code is sent and the code screen opens. */
    static Activity sendBindCode(BindTelActivity bind, String phone) {
        type(bind, R.id.et_account, phone);
        type(bind, R.id.et_code_img, captcha(bind));
        click(bind, R.id.bt_lgoin);
        return open(bind);
    }

    /** J26 (new phone): the binding makes an account and logs it in. */
    @Test
    public void codeBindsANewPhoneAndLogsIn() {
        BindTelActivity bind = bindScreen("wb-j26");
        Activity code = sendBindCode(bind, "13900000026");
        assertEquals("验证码已发送至手机 13900000026", text(code, R.id.tv_tip));
        code(code, AppRun.server().lastCode("13900000026"));
        assertLoggedIn(bind, code);
    }

    /** J26 (wrong code): a toast, nothing saved. */
    @Test
    public void wrongCodeIsRefused() {
        Activity code = sendBindCode(bindScreen("wb-j26w"), "13900000126");
        code(code, wrong(AppRun.server().lastCode("13900000126")));
        assertTrue(AppRun.waitFor(() -> toast("验证码错误或已失效"), 5000));
        assertFalse(code.isFinishing());
    }

    /** J27: the resend link shows after the 60 s countdown and sends a new code. */
    @Test
    public void resendAfterCountdown() {
        Activity code = sendBindCode(bindScreen("wb-j27"), "13900000027");
        assertTrue(shows(code, R.id.tv_cut_time) && !shows(code, R.id.tv_recode));
        assertTrue(text(code, R.id.tv_cut_time).matches("(60|59)秒后重新获取验证码"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(shows(code, R.id.tv_recode) && !shows(code, R.id.tv_cut_time));
        click(code, R.id.tv_recode);
        assertTrue(AppRun.waitFor(() -> shows(code, R.id.tv_cut_time), 5000));
        code(code, AppRun.server().lastCode("13900000027"));
        assertLoggedIn(code);
    }
}
