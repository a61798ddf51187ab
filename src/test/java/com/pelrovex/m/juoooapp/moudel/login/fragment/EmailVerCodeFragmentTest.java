package com.pelrovex.m.juoooapp.moudel.login.fragment;

import static com.pelrovex.m.juoooapp.moudel.login.LoginFlow.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.CheckBox;

import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.moudel.login.InputCodeEmailActivity;
import com.pelrovex.m.juoooapp.moudel.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmailVerCodeFragmentTest {

    /** E-mail, the right captcha and the agreement on the e-mail page of a (null: a new page). */
    public static LoginActivity send(LoginActivity a, String email) {
        if (a == null) a = page(2);
        type(a, R.id.et_account, email);
        type(a, R.id.et_code_img, captcha(shown(a, R.id.fl_login)));
        ((CheckBox) a.findViewById(R.id.cb_agree)).setChecked(true);
        click(a, R.id.bt_lgoin);
        return a;
    }

    public static LoginActivity send(String email) {
        return send(null, email);
    }

    /** J18: the code is mailed and the next screen gets the e-mail and the register_token. */
    @Test
    public void sendsCodeAndOpensPasswordScreen() {
        Intent i = started(send("j18@example.com"));
        assertEquals(InputCodeEmailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("j18@example.com", i.getStringExtra(InputCodeEmailActivity.EMAIL));
        assertTrue(i.getStringExtra(InputCodeEmailActivity.REGISTER_TOKEN).startsWith("register"));
        assertNotNull(AppRun.server().lastCode("j18@example.com"));
    }

    /** A malformed address is refused before sending; a registered one by the server. */
    @Test
    public void badOrTakenAddress() {
        LoginActivity a = send("fan@example");
        assertTrue(toast("请输入正确的邮箱"));
        send(a, "fan@example.com");
        assertTrue(AppRun.waitFor(() -> shows(a, R.id.tv_error) && text(a, R.id.tv_error).equals("该邮箱已注册，请直接登录"), 5000));
    }

    /** J20 */
    @Test
    public void agreementLinkOpensTheTerms() {
        assertEquals("https://m.ticketing.example/static/html/android-app-disclaimer.html", agreement(page(2), R.id.tv_tip));
    }
}
