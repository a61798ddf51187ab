/*
 * Sends real requests through NetUtils.getApiService and NetUtils.subscribe, with call() turning
 * the asynchronous listener callbacks into a return value. The test logs in to get a token and
 * stores it, together with the is_login flag, through SPUtils. It then asks for base info twice,
 * to see the server treat the user as logged out and then logged in. Last, a stale token must end
 * in an ApiException with the server's code and message. Each request depends on the preferences
 * written just before it.
 */
package com.pelrovex.m.juoooapp.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.model.login.CommentLoginModel;
import com.pelrovex.m.juoooapp.model.mine.PersonBaseInfoModel;
import com.pelrovex.m.juoooapp.net.retrofit.ApiException;
import com.pelrovex.m.juoooapp.net.retrofit.ResponseResultListener;
import com.pelrovex.m.juoooapp.net.retrofit.Result;
import com.pelrovex.m.juoooapp.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/** Requests to the API stand-in as the presenters make them: parameters, the token header, the server's codes. */
@RunWith(RobolectricTestRunner.class)
public class NetUtilsTest {
    /**
     * Context handed to SPUtils, so the test writes the same stored token and flag the request
     * code reads.
     */
    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
    }

    /** What reached the listener: the data, or the ApiException. */
    static <T> Object call(Observable<Result<T>> request) {
        // Two slots, because data may legitimately be null: got[1] is a separate done flag, so a
        // null success still ends the wait.
        Object[] got = {null, null};
        NetUtils.subscribe(request, new ResponseResultListener<T>() {
            @Override
            public void success(T data) {
                got[0] = data;
                got[1] = true;
            }

            @Override
            public void failure(ApiException e) {
                got[0] = e;
                got[1] = true;
            }
        });
        // Fails with "no answer" when neither callback runs within the limit passed to waitFor.
        assertTrue("no answer", AppRun.waitFor(() -> got[1] != null, 5000));
        return got[0];
    }

    @Test
    public void tokenHeaderIsSentOnlyWhileLoggedIn() {
        Map<String, String> login = new HashMap<>();
        login.put("log_type", "2");
        login.put("username", "13800138000");
        login.put("password", "abc123");
        // The cast fails with ClassCastException if the login went to failure() and returned an
        // ApiException instead of the model.
        String token = ((CommentLoginModel) call(NetUtils.getApiService().registerOrLogin(login))).getToken();

        SPUtils.put(app, "token", token);
        // The token stays stored, but with the flag false the server answers with is_login 0, so
        // the flag alone decides whether the token reaches it.
        SPUtils.put(app, "is_login", false);
        assertEquals(0, ((PersonBaseInfoModel) call(NetUtils.getApiService().getBaseInfo(new HashMap<>()))).getIs_login());

        SPUtils.put(app, "is_login", true);
        PersonBaseInfoModel info = (PersonBaseInfoModel) call(NetUtils.getApiService().getBaseInfo(new HashMap<>()));
        assertEquals(1, info.getIs_login());
        // The server returns the mobile masked: the middle four of its eleven digits are replaced
        // by asterisks.
        assertEquals("138****8000", info.getBasic_info().getMobile());

        // a token the server does not know: its code and message reach failure()
        SPUtils.put(app, "token", "tk-stale");
        // The cast asserts the request ended in failure(): a successful answer would return a
        // model here.
        ApiException e = (ApiException) call(NetUtils.getApiService().getOrderList(new HashMap<>()));
        assertEquals(401, e.getCode());
        assertEquals("登录已失效，请重新登录", e.getDisplayMessage());
    }
}
