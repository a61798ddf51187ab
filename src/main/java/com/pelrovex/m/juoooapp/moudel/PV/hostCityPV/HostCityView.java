/*
 * Receives the hot-city entries already taken out of HostCityModel by HostCityPresenter, not the
 * whole model.
 */
package com.pelrovex.m.juoooapp.moudel.PV.hostCityPV;

import com.pelrovex.m.juoooapp.model.comment.HostCityModel;
import com.pelrovex.m.juoooapp.mvp.BaseMvpView;

import java.util.List;

public interface HostCityView extends BaseMvpView {
    void setHostCity(List<HostCityModel.HotCityListBean> json);
}
