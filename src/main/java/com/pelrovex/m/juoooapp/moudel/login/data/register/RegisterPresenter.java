/*
 * Sends a phone registration-or-login request and hands the result to a RegisterView. register
 * does not add registration_id, so the caller's map goes to setComment as given. The subscription
 * is bound to the activity's DESTROY event through mContext.
 */
package com.pelrovex.m.juoooapp.moudel.login.data.register;

import com.pelrovex.m.juoooapp.model.login.CommentLoginModel;
import com.pelrovex.m.juoooapp.mvp.BasePresenter;
import com.pelrovex.m.juoooapp.net.NetUtils;
import com.pelrovex.m.juoooapp.net.retrofit.ApiException;
import com.pelrovex.m.juoooapp.net.retrofit.ResponseResultListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Map;

/**
 * 手机注册业务处理
 */
public class RegisterPresenter extends BasePresenter<RegisterView> {

    public void register(Map<String, String> map) {
        NetUtils.subscribe(NetUtils.getApiService().registerOrLogin(setComment(map)),
                mContext.bindUntilEvent(ActivityEvent.DESTROY),
                new ResponseResultListener<CommentLoginModel>() {
                    @Override
                    public void success(CommentLoginModel model) {
                        mView.registerInfo(model);
                    }

                    @Override
                    public void failure(ApiException e) {
                        // Code 500 shows a fixed busy message instead of the server's text, while
                        // any other code, such as 404, shows e.getDisplayMessage().
                        if(e.getCode() == 500){
                            mView.showError("系统繁忙");
                        }else {
                            mView.showError(e.getDisplayMessage());
                        }
                    }
                });
    }
}
