/*
 * Tests LoginActivity's three pages, opened through LoginFlow.page, and its QQ, WeChat and Weibo
 * icons. Page switches are read from the fragment in fl_login. Each sign-in installs the app's
 * package, taps the icon and has the app answer, and assertBindPhone checks that the new account
 * is sent to the bind-phone screen without a login saved.
 */
package com.pelrovex.m.juoooapp.moudel.login;

import static com.pelrovex.m.juoooapp.moudel.login.LoginFirstActivityTest.assertBindPhone;
import static com.pelrovex.m.juoooapp.moudel.login.LoginFlow.*;
import static org.junit.Assert.*;

import android.widget.CheckBox;

import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.moudel.login.fragment.EmailVerCodeFragment;
import com.pelrovex.m.juoooapp.moudel.login.fragment.LoginFragment;
import com.pelrovex.m.juoooapp.moudel.login.fragment.VerCodeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** J9, J10, J16, J19: the pages switch through their links; the sign-in icons follow the server. */
    @Test
    public void pagesSwitchThroughTheirLinks() {
        LoginActivity a = page(0);
        // The icons depend on the server's answer, hence the wait.
        assertTrue(AppRun.waitFor(() -> shows(a, R.id.login_by_qq) && shows(a, R.id.login_by_weibo), 3000));
        // Each link click settles before the fragment is read; the order visits password, e-mail,
        // password and code.
        click(a, R.id.tv_login_psw);
        assertTrue(shown(a, R.id.fl_login) instanceof LoginFragment);
        click(a, R.id.tv_ver_email);
        assertTrue(shown(a, R.id.fl_login) instanceof EmailVerCodeFragment);
        click(a, R.id.tv_ver_psw);
        assertTrue(shown(a, R.id.fl_login) instanceof LoginFragment);
        click(a, R.id.tv_ver_code);
        assertTrue(shown(a, R.id.fl_login) instanceof VerCodeFragment);
    }

    /** J11, J14: QQ from the password page, after its agreement box. */
    @Test
    public void qqFromPasswordPageNeedsItsAgreement() {
        LoginActivity a = page(1);
        install("com.tencent.mobileqq");
        click(a, R.id.login_by_qq);
        assertTrue(toast("请勾选相关协议"));
        // auth() drains the activities started for a result, so null means no QQ authorization was
        // opened before the box was ticked.
        assertNull(auth(a, "com.tencent.mobileqq"));
        ((CheckBox) a.findViewById(R.id.cb_agree)).setChecked(true);
        click(a, R.id.login_by_qq);
        qq(a, "qq-j11");
        assertBindPhone(a);
    }

    /** J12, J14: WeChat from the SMS page. */
    @Test
    public void weChatFromSmsPage() {
        LoginActivity a = page(0);
        ((CheckBox) a.findViewById(R.id.cb_agree)).setChecked(true);
        install("com.tencent.mm");
        click(a, R.id.login_by_wechat);
        wechat(a, "wx-j12");
        assertBindPhone(a);
    }

    /** J13, J14: Weibo from the e-mail page, which has no agreement gate. */
    @Test
    public void weiboFromEmailPage() {
        // No box is ticked here, yet the sign-in still reaches the bind screen.
        LoginActivity a = page(2);
        install("com.sina.weibo");
        click(a, R.id.login_by_weibo);
        weibo(a, "wb-j13");
        assertBindPhone(a);
    }
}
