/*
 * Requests a verification code for binding a phone number. The response goes to
 * BindTelView.bindTel, and a failure's display message goes to showError.
 */
package com.pelrovex.m.juoooapp.moudel.login.data.bindTel;

import com.pelrovex.m.juoooapp.SampleApplicationLike;
import com.pelrovex.m.juoooapp.model.login.BindTelCodeMobel;
import com.pelrovex.m.juoooapp.mvp.BasePresenter;
import com.pelrovex.m.juoooapp.net.NetUtils;
import com.pelrovex.m.juoooapp.net.retrofit.ApiException;
import com.pelrovex.m.juoooapp.net.retrofit.ResponseResultListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Map;

public class BindTelPresenter extends BasePresenter<BindTelView> {
    /**
     * 根据手机号获取验证码
     *
     * @param map
     */
    public void bindCode(Map<String, String> map) {
        // registration_id is added to the caller's own map, replacing any value already stored
        // under that key.
        map.put("registration_id", SampleApplicationLike.registrationID);
        // Tying the subscription to the DESTROY event ends delivery to mView once the activity is
        // destroyed.
        NetUtils.subscribe(NetUtils.getApiService().bindTelSenCode(setComment(map)), mContext.bindUntilEvent(ActivityEvent.DESTROY), new ResponseResultListener<BindTelCodeMobel>() {
            @Override
            public void success(BindTelCodeMobel bindTelCodeMobel) {
                mView.bindTel(bindTelCodeMobel);
            }

            @Override
            public void failure(ApiException e) {
                mView.showError(e.getDisplayMessage());
            }
        });

    }
}
