/*
 * Callback contract for sending a text; sendMsgBack carries no data.
 */
package com.pelrovex.m.juoooapp.moudel.login.data.sendMsg;

import com.pelrovex.m.juoooapp.mvp.BaseMvpView;

public interface SendMsgView extends BaseMvpView {
    void sendMsgBack();
}
