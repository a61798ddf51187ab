/*
 * Callback contract for email registration; registerInfo receives the model from a successful
 * request.
 */
package com.pelrovex.m.juoooapp.moudel.login.data.register;

import com.pelrovex.m.juoooapp.model.login.CommentLoginModel;
import com.pelrovex.m.juoooapp.mvp.BaseMvpView;

public interface RegisterEmailView extends BaseMvpView {
    void registerInfo(CommentLoginModel model);
}
