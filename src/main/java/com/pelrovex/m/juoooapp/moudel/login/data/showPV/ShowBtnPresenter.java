/*
 * Fetches the available login types and gives the LoginTypeModel to a ShowBtnView, or passes the
 * failure's display message to showError.
 */
package com.pelrovex.m.juoooapp.moudel.login.data.showPV;

import com.pelrovex.m.juoooapp.model.login.LoginTypeModel;
import com.pelrovex.m.juoooapp.mvp.BasePresenter;
import com.pelrovex.m.juoooapp.net.NetUtils;
import com.pelrovex.m.juoooapp.net.retrofit.ApiException;
import com.pelrovex.m.juoooapp.net.retrofit.ResponseResultListener;

import java.util.HashMap;

public class ShowBtnPresenter extends BasePresenter<ShowBtnView>{

    public void showLoginType(){
        // A fresh empty map is built on each call, so no caller parameters are sent; the map still
        // goes through setComment, and the subscription is bound through mView.bindToLife.
        HashMap<String,String> map = new HashMap<>();
        NetUtils.subscribe(NetUtils.getApiService().showLoginType(setComment(map)),
                mView.bindToLife(),
                new ResponseResultListener<LoginTypeModel>() {
                    @Override
                    public void success(LoginTypeModel model) {
                        mView.sendMsgBack(model);
                    }

                    @Override
                    public void failure(ApiException e) {
                         mView.showError(e.getDisplayMessage());
                    }
                });
    }
}
