/*
 * View contract that receives the password-recovery code response from SendCodeForPswPresenter.
 */
package com.pelrovex.m.juoooapp.moudel.login.data.findPsw;

import com.pelrovex.m.juoooapp.model.login.CommentLoginModel;
import com.pelrovex.m.juoooapp.mvp.BaseMvpView;

public interface SendCodeForPswView extends BaseMvpView {
    void sendCodeSuccess(CommentLoginModel model);

}
