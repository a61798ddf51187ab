/*
 * Tests BindTelActivity, reached through InputCodeActivityTest.bindScreen with a per-test uid,
 * using the LoginFlow helpers to type, click and read the started intent. One test fills in phone
 * and captcha and follows the extras into InputCodeActivity. The other checks the phone rule and
 * the failed-captcha path.
 */
package com.pelrovex.m.juoooapp.moudel.login;

import static com.pelrovex.m.juoooapp.moudel.login.InputCodeActivityTest.bindScreen;
import static com.pelrovex.m.juoooapp.moudel.login.LoginFlow.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindTelActivityTest {

    /** J25: phone and captcha send the bind code; the code screen gets the bind_token, phone, gid and captcha. */
    @Test
    public void sendsBindCode() {
        BindTelActivity a = bindScreen("wb-j25");
        String token = a.getIntent().getStringExtra("bind_token");
        type(a, R.id.et_account, "13900000025");
        type(a, R.id.et_code_img, captcha(a));
        // Selection is the button's ready state once both fields hold accepted values.
        assertTrue(a.findViewById(R.id.bt_lgoin).isSelected());
        click(a, R.id.bt_lgoin);
        Intent i = started(a);
        assertEquals(InputCodeActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(token, i.getStringExtra("bind_token"));
        assertEquals("13900000025", i.getStringExtra("mobile"));
        // The captcha extra must match what the server issued for the gid the screen used.
        assertEquals(AppRun.server().captcha(i.getStringExtra("gid")), i.getStringExtra("captcha"));
        assertTrue(a.isFinishing());
    }

    /** The button waits for a valid phone; a wrong captcha shows the error and a new captcha. */
    @Test
    public void phoneRuleAndWrongCaptcha() {
        BindTelActivity a = bindScreen("wb-j25w");
        type(a, R.id.et_code_img, "####");
        // A number starting with 12 leaves the button unselected; the next number is accepted and
        // submitted.
        type(a, R.id.et_account, "12900000025");
        assertFalse(a.findViewById(R.id.bt_lgoin).isSelected());
        type(a, R.id.et_account, "13900000125");
        // Reads the screen's gid before submitting, so a different gid afterwards proves a new
        // captcha was fetched.
        String gid = get(a, "gid");
        click(a, R.id.bt_lgoin);
        assertTrue(AppRun.waitFor(() -> shows(a, R.id.tv_error) && text(a, R.id.tv_error).equals("图形验证码错误"), 5000));
        assertNotEquals(gid, get(a, "gid"));
    }
}
