/*
 * Callback contract for the login-type request; sendMsgBack receives the fetched LoginTypeModel.
 */
package com.pelrovex.m.juoooapp.moudel.login.data.showPV;

import com.pelrovex.m.juoooapp.model.login.LoginTypeModel;
import com.pelrovex.m.juoooapp.mvp.BaseMvpView;

public interface ShowBtnView extends BaseMvpView {
    void sendMsgBack(LoginTypeModel model);
}
