/*
 * Submits the email password request with the device's registration id added. It returns the
 * result to SendEmailPswView.sendMsgBack, or logs the failure and shows its display message.
 */
package com.pelrovex.m.juoooapp.moudel.login.data.emailSetPsw;

import android.util.Log;

import com.pelrovex.m.juoooapp.SampleApplicationLike;
import com.pelrovex.m.juoooapp.model.login.CommentLoginModel;
import com.pelrovex.m.juoooapp.mvp.BasePresenter;
import com.pelrovex.m.juoooapp.net.NetUtils;
import com.pelrovex.m.juoooapp.net.retrofit.ApiException;
import com.pelrovex.m.juoooapp.net.retrofit.ResponseResultListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Map;

public class SetEmailPswPresenter extends BasePresenter<SendEmailPswView> {

    public void sendMsg(Map<String, String> map) {
        // The map passed in is changed in place, and an existing registration_id value is
        // replaced.
        map.put("registration_id", SampleApplicationLike.registrationID);
        // Callbacks are dropped once the activity reaches DESTROY, because the subscription is
        // bound to that event.
        NetUtils.subscribe(NetUtils.getApiService().setEmailPsw(setComment(map)), mContext.bindUntilEvent(ActivityEvent.DESTROY), new ResponseResultListener<CommentLoginModel>() {
            @Override
            public void success(CommentLoginModel commentLoginModel) {
                mView.sendMsgBack(commentLoginModel);

            }

            @Override
            public void failure(ApiException e) {
                // The failure is written to the log under the okhttp tag before the view shows the
                // same text.
                Log.e("okhttp", e.getDisplayMessage());
                mView.showError(e.getDisplayMessage());
            }
        });

    }


}
