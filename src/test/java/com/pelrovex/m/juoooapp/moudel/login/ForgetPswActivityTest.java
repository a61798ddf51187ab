/*
 * Drives the password-reset screen through its three steps in fl_forget_psw. reset() opens it from
 * the password page, and stepTwo() fills step one and waits for step two. The full reset first
 * registers the phone through the API, so there is an account to reset, and ends by logging in
 * with the new password. The other tests check the button rules and the resend countdown,
 * advancing the main looper's clock instead of waiting.
 */
package com.pelrovex.m.juoooapp.moudel.login;

import static com.pelrovex.m.juoooapp.moudel.login.LoginFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.moudel.login.fragment.FindPswStepOneFragment;
import com.pelrovex.m.juoooapp.moudel.login.fragment.FindPswStepThreeFragment;
import com.pelrovex.m.juoooapp.moudel.login.fragment.FindPswStepTwoFragment;
import com.pelrovex.m.juoooapp.net.NetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ForgetPswActivityTest {

    /** The reset screen as "forgot password" on the password page opens it (J30: step one shown). */
    static ForgetPswActivity reset() {
        LoginActivity page = page(1);
        click(page, R.id.tv_forget_psw);
        // open() waits for the activity the click started and starts it; the cast fails if the
        // link opened another screen.
        ForgetPswActivity a = (ForgetPswActivity) open(page);
        assertTrue(shown(a, R.id.fl_forget_psw) instanceof FindPswStepOneFragment);
        return a;
    }

    /** Step one: account and captcha send the code (J31); step two shows. */
    static void stepTwo(ForgetPswActivity a, String account) {
        type(a, R.id.et_account, account);
        // The gid is read from the fragment shown in fl_forget_psw, so the answer is the one drawn
        // for that step.
        type(a, R.id.et_code_img, captcha(shown(a, R.id.fl_forget_psw)));
        click(a, R.id.bt_lgoin);
        // The step change waits on the server's answer, so it is polled for up to 5000 ms rather
        // than checked once.
        assertTrue(AppRun.waitFor(() -> shown(a, R.id.fl_forget_psw) instanceof FindPswStepTwoFragment, 5000));
    }

    /** J30–J32, J34: code, then a new password, which the account then logs in with. */
    @Test
    public void resetsThePasswordInThreeSteps() {
        NetUtils.init();
        Map<String, String> p = new HashMap<>();
        p.put("mobile", "13900000034");
        p.put("gid", "g34");
        p.put("captcha", AppRun.server().captcha("g34"));
        // blockingFirst makes each call finish first, so lastCode below reads the code this
        // request sent; the same map then grows into the login request.
        NetUtils.getApiService().sendTelMsg(p).blockingFirst();
        p.put("log_type", "1");
        p.put("sms_code", AppRun.server().lastCode("13900000034"));
        NetUtils.getApiService().registerOrLogin(p).blockingFirst();

        ForgetPswActivity a = reset();
        stepTwo(a, "13900000034");
        assertEquals("验证码已发送至手机  13900000034", text(a, R.id.tv_tip));
        code(a, AppRun.server().lastCode("13900000034"));
        assertTrue(AppRun.waitFor(() -> shown(a, R.id.fl_forget_psw) instanceof FindPswStepThreeFragment, 5000));
        type(a, R.id.et_account, "pw0034");
        click(a, R.id.bt_lgoin);
        assertTrue(AppRun.waitFor(a::isFinishing, 5000));
        AppRun.login("13900000034", "pw0034");
    }

    /** Step one's button waits for a phone or an e-mail address and a captcha; step three's for 6 characters. */
    @Test
    public void accountAndPasswordRules() {
        ForgetPswActivity a = reset();
        type(a, R.id.et_code_img, "ABCD");
        // Ten digits, an address without a domain dot and eleven digits starting with 2 must each
        // leave the button off; the captcha is already filled, so only the account decides.
        for (String bad : new String[]{"1380013800", "fan@example", "23800138000"}) {
            type(a, R.id.et_account, bad);
            assertFalse(bad, a.findViewById(R.id.bt_lgoin).isSelected());
        }
        type(a, R.id.et_account, "fan@example.com");
        assertTrue(a.findViewById(R.id.bt_lgoin).isSelected());
        // showThree jumps straight to step three; the settle after it gives the fragment change
        // time to run.
        a.showThree("reset0");
        AppRun.settle(50);
        assertFalse("no reset before 6 characters", a.findViewById(R.id.bt_lgoin).isClickable());
        // Seven characters, but the spaces are not expected to count, so the button stays off.
        type(a, R.id.et_account, " abc12 ");
        assertFalse(a.findViewById(R.id.bt_lgoin).isSelected());
        type(a, R.id.et_account, "abc123");
        assertTrue(a.findViewById(R.id.bt_lgoin).isSelected());
    }

    /** J33: an e-mail account's code, resent after the countdown, verifies; a wrong one is refused. */
    @Test
    public void resendsTheCodeAfterCountdown() {
        ForgetPswActivity a = reset();
        stepTwo(a, "fan@example.com");
        assertEquals("验证码已发送至邮箱  fan@example.com", text(a, R.id.tv_tip));
        // Advancing the main looper 61 s runs the 60 s countdown to its end without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(shows(a, R.id.tv_recode));
        click(a, R.id.tv_recode);
        assertTrue(AppRun.waitFor(() -> shows(a, R.id.tv_cut_time) && !shows(a, R.id.tv_recode), 5000));
        // Read after the resend, so this is the newest code; wrong() gives 0000 or 1111, whichever
        // differs from it.
        String right = AppRun.server().lastCode("fan@example.com");
        code(a, wrong(right));
        assertTrue(AppRun.waitFor(() -> toast("验证码错误或已失效"), 5000));
        code(a, right);
        assertTrue(AppRun.waitFor(() -> shown(a, R.id.fl_forget_psw) instanceof FindPswStepThreeFragment, 5000));
    }
}
