/*
 * Requests an email message through sendEmailMsg and passes the returned RegisterEmailModel to a
 * SendEmailView. sendMsg puts registration_id into the caller's map before setComment. The request
 * is tied to the activity's DESTROY event, so it is disposed when that activity is destroyed.
 */
package com.pelrovex.m.juoooapp.moudel.login.data.sendEmail;

import android.util.Log;

import com.pelrovex.m.juoooapp.SampleApplicationLike;
import com.pelrovex.m.juoooapp.model.login.RegisterEmailModel;
import com.pelrovex.m.juoooapp.mvp.BasePresenter;
import com.pelrovex.m.juoooapp.net.NetUtils;
import com.pelrovex.m.juoooapp.net.retrofit.ApiException;
import com.pelrovex.m.juoooapp.net.retrofit.ResponseResultListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Map;

/**
 * 发送邮件
 */
public class SendEmailPresenter extends BasePresenter<SendEmailView>{

    public void sendMsg(Map<String,String> map){
        map.put("registration_id", SampleApplicationLike.registrationID);
        NetUtils.subscribe(NetUtils.getApiService().sendEmailMsg(setComment(map)),
                mContext.bindUntilEvent(ActivityEvent.DESTROY),
                new ResponseResultListener<RegisterEmailModel>() {
                    @Override
                    public void success(RegisterEmailModel model) {
                        mView.sendMsgBack(model);
                    }

                    @Override
                    public void failure(ApiException e) {
                        // Failures are logged at error level under the okhttp tag before the same
                        // display message goes to the view.
                        Log.e("okhttp",e.getDisplayMessage());
                        mView.showError(e.getDisplayMessage());
                    }
                });
    }
}
