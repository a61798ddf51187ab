/*
 * Opens CommentWebActivity on a page under the configured site. It then hands the web view client
 * a marlUrl "wxPay?..." link whose jumpUrl is the site's result page, as the page would when it
 * asks for WeChat pay. The test waits for that jumpUrl to be stored under "wx_pay_url", then sends
 * a cancelled PayResp to WXPayEntryActivity through the WeChat SDK's channel. It starts the
 * recorded intent and checks that the entry activity finishes and the web view loads the stored
 * URL. That preference is the only link between the two activities.
 */
package com.pelrovex.m.juoooapp.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.base.CommentWebActivity;
import com.pelrovex.m.juoooapp.constact.Constact;
import com.pelrovex.m.juoooapp.utils.SPUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** WeChat pay from a web page: the page's return URL is kept, and WeChat's answer sends the page there. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void weChatAnswerSendsThePageToItsReturnUrl() {
        Application app = ApplicationProvider.getApplicationContext();
        // Constact.type indexes Constact.URL, so the page and its return URL share whichever site
        // is configured.
        String site = Constact.URL[Constact.type];
        CommentWebActivity page = (CommentWebActivity) AppRun.start(
                new Intent(app, CommentWebActivity.class).putExtra("url", site + "/order/confirm"));
        WebView web = page.findViewById(R.id.webView);
        // shouldOverrideUrlLoading is called directly, so no page has to load; the query carries
        // the pay parameters and jumpUrl.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Constact.marlUrl
                + "wxPay?appId=wx1&partnerId=p1&prepayId=pp1&nonceStr=n1&timeStamp=1700000000&sign=s1&jumpUrl=" + site + "/order/result");
        assertTrue(AppRun.waitFor(() -> (site + "/order/result").equals(SPUtils.get(app, "wx_pay_url", "")), 5000));

        // WeChat answers (here: the user cancelled) by starting <package>.wxapi.WXPayEntryActivity through its SDK
        PayResp resp = new PayResp();
        // A cancel is enough: the return URL is loaded whatever the pay result.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = answer;
        args.content = "pay";
        // Under Robolectric, send records the intent instead of launching it, and
        // getNextStartedActivity hands it back to be started by hand.
        assertTrue(MMessageActV2.send(app, args));
        Intent fromWeChat = shadowOf(app).getNextStartedActivity();
        // The entry activity must finish at once after handling WeChat's answer.
        assertTrue(AppRun.start(fromWeChat).isFinishing());

        // Idling the main looper for 100 ms runs the load posted after the answer, before the last
        // loaded URL is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(site + "/order/result", shadowOf(web).getLastLoadedUrl());
    }
}
