/*
 * Sends the mobile-binding request for a third-party login. On success it passes the returned user
 * info to the view's binMobileInfo, and on failure it passes the exception's display message to
 * showError.
 */
package com.pelrovex.m.juoooapp.moudel.login.data.bindConfirm;

import com.pelrovex.m.juoooapp.SampleApplicationLike;
import com.pelrovex.m.juoooapp.model.login.UserInfoModel;
import com.pelrovex.m.juoooapp.mvp.BasePresenter;
import com.pelrovex.m.juoooapp.net.NetUtils;
import com.pelrovex.m.juoooapp.net.retrofit.ApiException;
import com.pelrovex.m.juoooapp.net.retrofit.ResponseResultListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Map;

/**
 * @describe 第三方绑定手机成功
 */
public class BindMobileConfirmPresenter extends BasePresenter<BindMobileConfirmView> {
    public void bindMobileConfirm(Map<String, String> map) {
        // The caller's map is modified in place, and any existing registration_id entry is
        // overwritten.
        map.put("registration_id", SampleApplicationLike.registrationID);
        // The request is bound to the activity's DESTROY event, so its callbacks stop once the
        // screen is destroyed.
        NetUtils.subscribe(NetUtils.getApiService().bandMobile(setComment(map)), mContext.bindUntilEvent(ActivityEvent.DESTROY), new ResponseResultListener<UserInfoModel>() {
            @Override
            public void success(UserInfoModel userInfoModel) {
                mView.binMobileInfo(userInfoModel);
            }

            @Override
            public void failure(ApiException e) {
                mView.showError(e.getDisplayMessage());
            }
        });

    }


}
