/*
 * Callback contract for sending an email; sendMsgBack receives the model returned by a successful
 * request.
 */
package com.pelrovex.m.juoooapp.moudel.login.data.sendEmail;

import com.pelrovex.m.juoooapp.model.login.RegisterEmailModel;
import com.pelrovex.m.juoooapp.mvp.BaseMvpView;

public interface SendEmailView extends BaseMvpView {
    void sendMsgBack(RegisterEmailModel modes);
}
