package com.pelrovex.m.juoooapp.moudel.login;

import static com.pelrovex.m.juoooapp.moudel.login.LoginFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.moudel.login.fragment.VerCodeFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InputCodeEmailOrMobileActivityTest {

    static Activity codeScreen(String phone) {
        return open(VerCodeFragmentTest.send(phone, null, true));
    }

    /** J21: the SMS code logs in (a new number gets an account). */
    @Test
    public void smsCodeLogsIn() {
        Activity a = codeScreen("13900000021");
        assertEquals("验证码已发送至手机尾号0021", text(a, R.id.tv_tip));
        code(a, AppRun.server().lastCode("13900000021"));
        assertLoggedIn(a);
    }

    /** A wrong code: the server's message as a toast, no login. */
    @Test
    public void wrongCodeIsRefused() {
        Activity a = codeScreen("13900000121");
        code(a, wrong(AppRun.server().lastCode("13900000121")));
        assertTrue(AppRun.waitFor(() -> toast("验证码错误或已失效"), 5000));
        assertFalse(a.isFinishing());
    }

    /** J22: a 60 s countdown, then the resend link, which sends a new code and restarts the countdown. */
    @Test
    public void resendAfterCountdown() {
        Activity a = codeScreen("13900000022");
        assertTrue(text(a, R.id.tv_cut_time).matches("(60|59)秒后重新获取验证码"));
        assertFalse(shows(a, R.id.tv_recode));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(shows(a, R.id.tv_recode) && !shows(a, R.id.tv_cut_time));
        click(a, R.id.tv_recode);
        assertTrue(AppRun.waitFor(() -> shows(a, R.id.tv_cut_time) && !shows(a, R.id.tv_recode), 5000));
        code(a, AppRun.server().lastCode("13900000022"));
        assertLoggedIn(a);
    }
}
