/*
 * Tests the screen that a sent e-mail code opens, where a password and the mailed code together
 * register the address. Each test fills the e-mail page through EmailVerCodeFragmentTest.send and
 * opens the screen that send started. It then checks registration, the button and visibility
 * rules, or the 60 s resend label.
 */
package com.pelrovex.m.juoooapp.moudel.login;

import static com.pelrovex.m.juoooapp.moudel.login.LoginFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.moudel.login.fragment.EmailVerCodeFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InputCodeEmailActivityTest {

    /** J23: password and mailed code register the address and log in; the password then logs in too. */
    @Test
    public void passwordAndCodeRegister() {
        Activity a = open(EmailVerCodeFragmentTest.send("j23@example.com"));
        assertEquals("验证码已发送至邮箱 j23@example.com", text(a, R.id.tv_tip));
        type(a, R.id.et_account, "pw0023");
        type(a, R.id.et_code_img, AppRun.server().lastCode("j23@example.com"));
        click(a, R.id.bt_lgoin);
        assertLoggedIn(a);
        // Logging in with the password afterwards proves it was saved with the account.
        AppRun.login("j23@example.com", "pw0023");
    }

    /** The button needs a 6-character password and a code; the eye shows the password; a wrong code is refused. */
    @Test
    public void passwordRuleAndWrongCode() {
        Activity a = open(EmailVerCodeFragmentTest.send("j23w@example.com"));
        // The code is wrong on purpose: it still lets the button turn on, and only the server
        // refuses it, in tv_error rather than a toast.
        type(a, R.id.et_code_img, wrong(AppRun.server().lastCode("j23w@example.com")));
        // Six characters with a trailing space, which the test expects not to count.
        type(a, R.id.et_account, "pw002 ");
        assertFalse(a.findViewById(R.id.bt_lgoin).isSelected());
        type(a, R.id.et_account, "pw0023");
        assertTrue(a.findViewById(R.id.bt_lgoin).isSelected());
        EditText pwd = a.findViewById(R.id.et_account);
        click(a, R.id.ck_psw_visible);
        assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(a, R.id.bt_lgoin);
        assertTrue(AppRun.waitFor(() -> text(a, R.id.tv_error).equals("验证码错误或已失效"), 5000));
    }

    /** J24: the resend label is locked for 60 s, then resends and locks again. */
    @Test
    public void resendAfterCountdown() {
        Activity a = open(EmailVerCodeFragmentTest.send("j24@example.com"));
        // 59 is allowed too, since a tick may already have passed; the label is also unclickable
        // while counting.
        assertTrue(text(a, R.id.iv_code).matches("(60|59)秒后重新获取"));
        assertFalse(a.findViewById(R.id.iv_code).isClickable());
        // Advancing the main looper 61 s ends the countdown without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", text(a, R.id.iv_code));
        assertTrue(a.findViewById(R.id.iv_code).isClickable());
        click(a, R.id.iv_code);
        // endsWith, since the restarted count's exact second varies.
        assertTrue(AppRun.waitFor(() -> text(a, R.id.iv_code).endsWith("秒后重新获取"), 5000));
        type(a, R.id.et_account, "pw0024");
        type(a, R.id.et_code_img, AppRun.server().lastCode("j24@example.com"));
        click(a, R.id.bt_lgoin);
        assertLoggedIn(a);
    }
}
