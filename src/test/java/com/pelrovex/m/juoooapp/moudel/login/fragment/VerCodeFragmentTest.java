package com.pelrovex.m.juoooapp.moudel.login.fragment;

import static com.pelrovex.m.juoooapp.moudel.login.LoginFlow.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.CheckBox;

import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.moudel.login.InputCodeEmailOrMobileActivity;
import com.pelrovex.m.juoooapp.moudel.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VerCodeFragmentTest {

    /** Phone, captcha (null: the right one) and agreement on the SMS page of a (null: a new page). */
    public static LoginActivity send(LoginActivity a, String phone, String captcha, boolean agree) {
        if (a == null) a = page(0);
        type(a, R.id.et_account, phone);
        type(a, R.id.et_code_img, captcha == null ? captcha(shown(a, R.id.fl_login)) : captcha);
        ((CheckBox) a.findViewById(R.id.cb_agree)).setChecked(agree);
        click(a, R.id.bt_lgoin);
        return a;
    }

    public static LoginActivity send(String phone, String captcha, boolean agree) {
        return send(null, phone, captcha, agree);
    }

    /** J15: the code is sent and the code screen opens with the phone, captcha and gid; the login page closes. */
    @Test
    public void sendsCodeAndOpensCodeScreen() {
        LoginActivity a = send("13900000015", null, true);
        Intent i = started(a);
        assertEquals(InputCodeEmailOrMobileActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("13900000015", i.getStringExtra(InputCodeEmailOrMobileActivity.MOBILE));
        assertEquals(AppRun.server().captcha(i.getStringExtra(InputCodeEmailOrMobileActivity.GID)), i.getStringExtra(InputCodeEmailOrMobileActivity.CAPTCHA));
        assertNotNull(AppRun.server().lastCode("13900000015"));
        assertTrue(a.isFinishing());
    }

    /** Its checks in order (phone, captcha, agreement), then a wrong captcha: the error and a new captcha. */
    @Test
    public void checksAndWrongCaptcha() {
        LoginActivity a = send("1390000001", null, true);
        assertTrue(toast("请输入正确的手机号"));
        send(a, "13900000115", " ", true);
        assertTrue(toast("请输入验证码"));
        send(a, "13900000115", null, false);
        assertTrue(toast("请勾选相关协议"));
        String gid = get(shown(a, R.id.fl_login), "gid");
        send(a, "13900000115", "####", true);
        assertTrue(AppRun.waitFor(() -> text(a, R.id.tv_error).equals("图形验证码错误"), 5000));
        assertNotEquals(gid, get(shown(a, R.id.fl_login), "gid"));
        assertNull(AppRun.server().lastCode("13900000115"));
    }

    /** J17 */
    @Test
    public void agreementLinkOpensTheTerms() {
        assertEquals("https://m.ticketapp.example/static/html/android-app-disclaimer.html", agreement(page(0), R.id.tv_tip));
    }
}
