/*
 * View contract that receives the code-request response from BindTelPresenter.
 */
package com.pelrovex.m.juoooapp.moudel.login.data.bindTel;

import com.pelrovex.m.juoooapp.model.login.BindTelCodeMobel;
import com.pelrovex.m.juoooapp.mvp.BaseMvpView;

public interface BindTelView extends BaseMvpView {

    void bindTel(BindTelCodeMobel codeModel);
}
