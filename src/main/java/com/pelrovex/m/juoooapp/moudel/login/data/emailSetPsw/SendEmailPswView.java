/*
 * View contract that receives the result of the email password request.
 */
package com.pelrovex.m.juoooapp.moudel.login.data.emailSetPsw;

import com.pelrovex.m.juoooapp.model.login.CommentLoginModel;
import com.pelrovex.m.juoooapp.mvp.BaseMvpView;

public interface SendEmailPswView extends BaseMvpView {
    void sendMsgBack(CommentLoginModel model);

}
