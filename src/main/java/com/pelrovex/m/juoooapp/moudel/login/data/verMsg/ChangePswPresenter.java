/*
 * Submits a password change through changePsw and returns the resulting CommentLoginModel to a
 * ChangePswView. sendMsg adds registration_id to the caller's map, passes the map through
 * setComment, and binds the request to the activity's DESTROY event. Failures show the exception's
 * display message.
 */
package com.pelrovex.m.juoooapp.moudel.login.data.verMsg;

import com.pelrovex.m.juoooapp.SampleApplicationLike;
import com.pelrovex.m.juoooapp.model.login.CommentLoginModel;
import com.pelrovex.m.juoooapp.mvp.BasePresenter;
import com.pelrovex.m.juoooapp.net.NetUtils;
import com.pelrovex.m.juoooapp.net.retrofit.ApiException;
import com.pelrovex.m.juoooapp.net.retrofit.ResponseResultListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Map;

/**
 * 忘记密码设置提交
 */
public class ChangePswPresenter extends BasePresenter<ChangePswView>{

    public void sendMsg(Map<String,String> map){
        // The caller's map is changed in place and keeps the registration_id entry after this call
        // returns.
        map.put("registration_id", SampleApplicationLike.registrationID);
        NetUtils.subscribe(NetUtils.getApiService().changePsw(setComment(map)),
                mContext.bindUntilEvent(ActivityEvent.DESTROY),
                new ResponseResultListener<CommentLoginModel>() {
                    @Override
                    public void success(CommentLoginModel model) {
                        mView.sendMsgBack(model);
                    }

                    @Override
                    public void failure(ApiException e) {
                        mView.showError(e.getDisplayMessage());
                    }
                });
    }
}
