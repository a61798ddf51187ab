/*
 * Submits an email registration request and reports the outcome to a RegisterEmailView. register
 * adds a registration_id entry to the caller's map, passes the map through setComment to
 * registerEmail, and calls registerInfo with the model on success or showError with the
 * exception's display message on failure.
 */
package com.pelrovex.m.juoooapp.moudel.login.data.register;

import com.pelrovex.m.juoooapp.SampleApplicationLike;
import com.pelrovex.m.juoooapp.model.login.CommentLoginModel;
import com.pelrovex.m.juoooapp.mvp.BasePresenter;
import com.pelrovex.m.juoooapp.net.NetUtils;
import com.pelrovex.m.juoooapp.net.retrofit.ApiException;
import com.pelrovex.m.juoooapp.net.retrofit.ResponseResultListener;

import java.util.Map;

/**
 * 邮箱注册的处理
 */
public class RegisterEmailPresenter extends BasePresenter<RegisterEmailView>{

    public void register(Map<String, String> map) {
        // Writes into the caller's map, so an existing registration_id entry is replaced, and an
        // unmodifiable map would make this put throw.
        map.put("registration_id", SampleApplicationLike.registrationID);
        NetUtils.subscribe(NetUtils.getApiService().registerEmail(setComment(map)),
                mView.bindToLife(),
                new ResponseResultListener<CommentLoginModel>() {
                    @Override
                    public void success(CommentLoginModel model) {
                        mView.registerInfo(model);
                    }

                    @Override
                    public void failure(ApiException e) {
                         mView.showError(e.getDisplayMessage());
                    }
                });
    }
}
