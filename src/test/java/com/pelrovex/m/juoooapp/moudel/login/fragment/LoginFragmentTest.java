/*
 * Drives the password page of LoginActivity under Robolectric through the LoginFlow helpers, then
 * reads back toasts, the tv_error label or the next started activity. The form's local checks run
 * in a fixed order, so each fill call in a test changes one input at a time. One test points the
 * shared static Constact.API[Constact.type] at a local HTTP server and re-runs NetUtils.init().
 * Its finally block restores the shared test server's URL and re-inits before stopping the local
 * server, so later tests reach the right server.
 */
package com.pelrovex.m.juoooapp.moudel.login.fragment;

import static com.pelrovex.m.juoooapp.moudel.login.LoginFlow.*;
import static org.junit.Assert.*;

import android.widget.CheckBox;

import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.constact.Constact;
import com.pelrovex.m.juoooapp.moudel.login.ForgetPswActivity;
import com.pelrovex.m.juoooapp.moudel.login.LoginActivity;
import com.pelrovex.m.juoooapp.net.NetUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    static LoginActivity fill(LoginActivity a, String account, String password, boolean agree) {
        type(a, R.id.et_account, account);
        type(a, R.id.et_password, password);
        ((CheckBox) a.findViewById(R.id.cb_agree)).setChecked(agree);
        click(a, R.id.bt_lgoin);
        return a;
    }

    /** Password login (page 1) with an e-mail address. */
    @Test
    public void emailAndPasswordLogIn() {
        assertLoggedIn(fill(page(1), "fan@example.com", "abc123", true));
    }

    /** Its checks, in order, then the server's answer to a wrong password. */
    @Test
    public void checksAndWrongPassword() {
        LoginActivity a = page(1);
        // Ten digits, one short of a mobile number, so the account check fails first.
        fill(a, "1380013800", "abc123", true);
        assertTrue(toast("请输入正确的手机号或邮箱"));
        // A single space is expected to count as no password.
        fill(a, "13800138000", " ", true);
        assertTrue(toast("请输入密码"));
        fill(a, "13800138000", "abc123", false);
        assertTrue(toast("请勾选相关协议"));
        fill(a, "13800138000", "abc124", true);
        // Every local check passes here, so the request reaches the server, whose answer shows in
        // tv_error rather than in a toast; waitFor polls for up to 5000 ms.
        assertTrue(AppRun.waitFor(() -> shows(a, R.id.tv_error) && text(a, R.id.tv_error).equals("账号或密码错误"), 5000));
        // A failed login leaves the page open.
        assertFalse(a.isFinishing());
    }

    /** A server failing with HTTP 500 shows "系统繁忙" (RegisterPresenter), not the network error. */
    @Test
    public void serverErrorShowsBusy() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress().
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", x -> {
            // A length of -1 sends the 500 with no body.
            x.sendResponseHeaders(500, -1);
            x.close();
        });
        broken.start();
        LoginActivity a = page(1);
        Constact.API[Constact.type] = "http://127.0.0.1:" + broken.getAddress().getPort() + "/";
        NetUtils.init();
        try {
            fill(a, "13800138000", "abc123", true);
            assertTrue(AppRun.waitFor(() -> text(a, R.id.tv_error).equals("系统繁忙"), 5000));
        } finally {
            Constact.API[Constact.type] = AppRun.server().baseUrl();
            NetUtils.init();
            broken.stop(0);
        }
    }

    /** "Forgot password" opens the reset screen. */
    @Test
    public void forgotPasswordOpensReset() {
        LoginActivity a = page(1);
        click(a, R.id.tv_forget_psw);
        assertEquals(ForgetPswActivity.class.getName(), started(a).getComponent().getClassName());
    }
}
