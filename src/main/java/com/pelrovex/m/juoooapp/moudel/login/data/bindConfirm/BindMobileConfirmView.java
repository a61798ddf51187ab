/*
 * Callback contract for a successful mobile binding, which receives the returned user info.
 */
package com.pelrovex.m.juoooapp.moudel.login.data.bindConfirm;

import com.pelrovex.m.juoooapp.model.login.UserInfoModel;
import com.pelrovex.m.juoooapp.mvp.BaseMvpView;

/**
 * @describe 第三方绑定手机成功
 */
public interface BindMobileConfirmView extends BaseMvpView {

    void binMobileInfo(UserInfoModel userInfoModel);
}
