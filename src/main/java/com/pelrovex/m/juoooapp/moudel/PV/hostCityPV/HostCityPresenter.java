/*
 * Fetches the hot-city list and pushes only its inner list to HostCityView. The request carries an
 * empty parameter map, which setComment wraps before the API call. On success the list is pulled
 * out with getHot_city_List; a failed request never reaches the view.
 */
package com.pelrovex.m.juoooapp.moudel.PV.hostCityPV;

import com.pelrovex.m.juoooapp.model.comment.HostCityModel;
import com.pelrovex.m.juoooapp.mvp.BasePresenter;
import com.pelrovex.m.juoooapp.net.NetUtils;
import com.pelrovex.m.juoooapp.net.retrofit.ApiException;
import com.pelrovex.m.juoooapp.net.retrofit.ResponseResultListener;

import java.util.HashMap;

public class HostCityPresenter extends BasePresenter<HostCityView> {
    public void getHostCity(){
        HashMap<String, String> map = new HashMap<>();

        NetUtils.subscribe(NetUtils.getApiService().getHostCity(setComment(map)),
                mView.bindToLife(), new ResponseResultListener<HostCityModel>() {

                    @Override
                    public void success(HostCityModel data) {
                        mView.setHostCity(data.getHot_city_List());
                    }

                    @Override
                    public void failure(ApiException apiException) {

                    }
                });
    }
}
