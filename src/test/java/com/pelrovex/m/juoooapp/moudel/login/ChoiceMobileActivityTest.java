package com.pelrovex.m.juoooapp.moudel.login;

import static com.pelrovex.m.juoooapp.moudel.login.InputCodeActivityTest.bindScreen;
import static com.pelrovex.m.juoooapp.moudel.login.InputCodeActivityTest.sendBindCode;
import static com.pelrovex.m.juoooapp.moudel.login.LoginFlow.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChoiceMobileActivityTest {

    /** Binding a phone that already has an account opens the choice with that account. */
    static Activity choice(String uid) {
        Activity code = sendBindCode(bindScreen(uid), "13800138000");
        code(code, AppRun.server().lastCode("13800138000"));
        Activity a = open(code);
        assertEquals("演出迷小王", text(a, R.id.tv_nick));
        assertEquals("13800138000", text(a, R.id.tv_tel));
        assertTrue(code.isFinishing());
        return a;
    }

    /** J28: log in as the existing account. */
    @Test
    public void logsInAsTheExistingAccount() {
        Activity a = choice("wb-j28");
        click(a, R.id.bt_sure);
        assertLoggedIn(a);
    }

    /** J29: back to binding, where the same bind_token binds another phone. */
    @Test
    public void bindsAnotherPhoneInstead() {
        Activity a = choice("wb-j29");
        click(a, R.id.bt_cancel);
        BindTelActivity bind = (BindTelActivity) open(a);
        assertTrue(a.isFinishing());
        Activity code = sendBindCode(bind, "13900000029");
        code(code, AppRun.server().lastCode("13900000029"));
        assertLoggedIn(bind, code);
    }
}
