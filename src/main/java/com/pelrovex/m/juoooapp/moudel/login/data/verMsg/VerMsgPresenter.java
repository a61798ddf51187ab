/*
 * Submits a verification code through verCodeByPsw and passes the CommentLoginModel to a
 * VerMsgView. The flow matches ChangePswPresenter in the same package: registration_id is added to
 * the caller's map, the map goes through setComment, and the request ends with the activity's
 * DESTROY event.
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
 * 忘记密码验证码提交
 */
public class VerMsgPresenter extends BasePresenter<VerMsgView>{

    public void sendMsg(Map<String,String> map){
        map.put("registration_id", SampleApplicationLike.registrationID);
        NetUtils.subscribe(NetUtils.getApiService().verCodeByPsw(setComment(map)),
                mContext.bindUntilEvent(ActivityEvent.DESTROY),
                new ResponseResultListener<CommentLoginModel>() {
                    @Override
                    public void success(CommentLoginModel model) {
                        mView.sendMsgBack(model);
                    }

                    @Override
                    public void failure(ApiException e) {
                        // Every failure goes to showError unchanged; there is no special case like
                        // the 500 branch in RegisterPresenter.
                        mView.showError(e.getDisplayMessage());
                    }
                });
    }
}
