/*
 * Requests a phone text message through sendTelMsg and tells a SendMsgView when the request
 * succeeds. sendMsg adds registration_id to the caller's map, replacing any existing entry, and
 * binds the request to the activity's DESTROY event.
 */
package com.pelrovex.m.juoooapp.moudel.login.data.sendMsg;

import com.pelrovex.m.juoooapp.SampleApplicationLike;
import com.pelrovex.m.juoooapp.mvp.BasePresenter;
import com.pelrovex.m.juoooapp.net.NetUtils;
import com.pelrovex.m.juoooapp.net.retrofit.ApiException;
import com.pelrovex.m.juoooapp.net.retrofit.ResponseResultListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Map;

/**
 * 发送短信
 */
public class SendMsgPresenter extends BasePresenter<SendMsgView>{

    public void sendMsg(Map<String,String> map){
        map.put("registration_id", SampleApplicationLike.registrationID);
        NetUtils.subscribe(NetUtils.getApiService().sendTelMsg(setComment(map)),
                mContext.bindUntilEvent(ActivityEvent.DESTROY),
                new ResponseResultListener<Object>() {
                    @Override
                    public void success(Object model) {
                        mView.sendMsgBack();
                    }

                    @Override
                    public void failure(ApiException e) {
                        mView.showError(e.getDisplayMessage());
                    }
                });
    }
}
