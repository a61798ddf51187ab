package com.pelrovex.m.juoooapp.constact;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.pelrovex.m.juoooapp.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The API base follows the api.base setting; marlUrl fits the web bridge that reads it. */
@RunWith(RobolectricTestRunner.class)
public class ConstactTest {

    @Test
    public void settingsFitTheirReaders() {
        String base = AppRun.server().baseUrl();
        assertEquals(base, Constact.API[Constact.type]);
        assertEquals(base + "captcha?gid=", Constact.CODE_URL);
        // CommentWebActivity cuts the Alipay order string at offset 15 and switches on the authority
        assertEquals(15, (Constact.marlUrl + "aliPay?").length());
        assertEquals("aliPay", Uri.parse(Constact.marlUrl + "aliPay?orderInfo=a").getAuthority());
    }
}
