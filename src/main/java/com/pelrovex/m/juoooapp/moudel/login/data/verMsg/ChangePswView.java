/*
 * Callback contract for the password change; sendMsgBack receives the model from a successful
 * request.
 */
package com.pelrovex.m.juoooapp.moudel.login.data.verMsg;

import com.pelrovex.m.juoooapp.model.login.CommentLoginModel;
import com.pelrovex.m.juoooapp.mvp.BaseMvpView;

public interface ChangePswView extends BaseMvpView {
    void sendMsgBack(CommentLoginModel model);
}
