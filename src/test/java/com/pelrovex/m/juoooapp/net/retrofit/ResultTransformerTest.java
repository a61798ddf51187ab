/*
 * Feeds hand-built Observables straight into NetUtils.subscribe, with no network, and records
 * which listener callback ran. Envelopes built by result() cover code "200" with data, "200" with
 * null data, and a refusing code. Observable.error supplies an HTTP error and an IOException. Code
 * 200 passes the data through even when null, while the other cases become an ApiException with a
 * numeric code and a display message.
 */
package com.pelrovex.m.juoooapp.net.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.net.NetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/** The envelope's code decides success or failure, as NetUtils.subscribe joins ResultTransformer and BaseObserver. */
@RunWith(RobolectricTestRunner.class)
public class ResultTransformerTest {

    /** [true, data] for success, [false, ApiException] for failure. */
    private static Object[] deliver(Observable<Result<String>> answer) {
        // got[0] is set by both callbacks, true or false, so it doubles as the done flag even when
        // the delivered data is null.
        Object[] got = new Object[2];
        NetUtils.subscribe(answer, new ResponseResultListener<String>() {
            @Override
            public void success(String data) {
                got[0] = true;
                got[1] = data;
            }

            @Override
            public void failure(ApiException e) {
                got[0] = false;
                got[1] = e;
            }
        });
        assertTrue(AppRun.waitFor(() -> got[0] != null, 3000));
        return got;
    }

    /**
     * The code is text in the envelope, while ApiException reports it as an int: "1003" comes back
     * as 1003.
     */
    private static Result<String> result(String code, String msg, String data) {
        Result<String> r = new Result<>();
        r.setCode(code);
        r.setMsg(msg);
        r.setData(data);
        return r;
    }

    @Test
    public void code200GivesTheDataOrNullAndOtherCodesFail() {
        Object[] ok = deliver(Observable.just(result("200", "成功", "演出")));
        assertEquals(true, ok[0]);
        assertEquals("演出", ok[1]);

        // Null data with code 200 must still reach success(), not be treated as an error.
        Object[] empty = deliver(Observable.just(result("200", "成功", null)));
        assertEquals(true, empty[0]);
        assertNull(empty[1]);

        // A non-200 code goes to failure() with the envelope's message as the display message.
        Object[] refused = deliver(Observable.just(result("1003", "账号或密码错误", null)));
        assertEquals(false, refused[0]);
        assertEquals(1003, ((ApiException) refused[1]).getCode());
        assertEquals("账号或密码错误", ((ApiException) refused[1]).getDisplayMessage());
    }

    @Test
    public void transportErrorsBecomeApiExceptions() {
        // A 502 with an empty body inside HttpException keeps the HTTP status as its code, but the
        // display message is a generic one, not the body.
        Object[] http = deliver(Observable.error(new HttpException(Response.error(502, ResponseBody.create(null, "")))));
        assertEquals(false, http[0]);
        assertEquals(502, ((ApiException) http[1]).getCode());
        assertEquals("网络错误", ((ApiException) http[1]).getDisplayMessage());

        // An IOException maps to code 1002; only the code is pinned here.
        Object[] offline = deliver(Observable.error(new IOException("refused")));
        assertEquals(1002, ((ApiException) offline[1]).getCode());
    }
}
