/*
 * Requests a verification code for password recovery. The caller's parameters are sent with the
 * registration id added, and the result goes to SendCodeForPswView.sendCodeSuccess, or the display
 * message to showError on failure.
 */
package com.pelrovex.m.juoooapp.moudel.login.data.findPsw;

import com.pelrovex.m.juoooapp.SampleApplicationLike;
import com.pelrovex.m.juoooapp.model.login.CommentLoginModel;
import com.pelrovex.m.juoooapp.mvp.BasePresenter;
import com.pelrovex.m.juoooapp.net.NetUtils;
import com.pelrovex.m.juoooapp.net.retrofit.ApiException;
import com.pelrovex.m.juoooapp.net.retrofit.ResponseResultListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Map;

public class SendCodeForPswPresenter extends BasePresenter<SendCodeForPswView> {
    /**
     * 根据手机号获取验证码
     *
     * @param map
     */
    public void sendCode(final Map<String, String> map) {
        // The caller's map is modified in place, so it already holds registration_id after this
        // call, overwriting any earlier value.
        map.put("registration_id", SampleApplicationLike.registrationID);
        // Binding to ActivityEvent.DESTROY stops the response from reaching mView after the
        // activity is destroyed.
        NetUtils.subscribe(NetUtils.getApiService().getPswCode(setComment(map)), mContext.bindUntilEvent(ActivityEvent.DESTROY), new ResponseResultListener<CommentLoginModel>() {
            @Override
            public void success(CommentLoginModel commentLoginModel) {
                mView.sendCodeSuccess(commentLoginModel);
            }

            @Override
            public void failure(ApiException e) {
                mView.showError(e.getDisplayMessage());
            }
        });

    }

}
