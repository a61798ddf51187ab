package com.pelrovex.m.juoooapp.constact;

import static org.junit.Assert.assertEquals;

import com.pelrovex.m.juoooapp.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The API base and the captcha address follow the api.base setting (marlUrl's cut: CommentWebActivityTest's aliPay test). */
@RunWith(RobolectricTestRunner.class)
public class ConstactTest {

    @Test
    public void settingsFitTheirReaders() {
        String base = AppRun.server().baseUrl();
        assertEquals(base, Constact.API[Constact.type]);
        assertEquals(base + "captcha?gid=", Constact.CODE_URL);
    }
}
