/*
 * Receives the first-ad model fetched by WelcomePresenter.
 */
package com.pelrovex.m.juoooapp.moudel.PV.webcomePV;

import com.pelrovex.m.juoooapp.model.FirstAdModel;
import com.pelrovex.m.juoooapp.mvp.BaseMvpView;

public interface WelComeView extends BaseMvpView {
    void setWelcomeInfo(FirstAdModel json);
}
