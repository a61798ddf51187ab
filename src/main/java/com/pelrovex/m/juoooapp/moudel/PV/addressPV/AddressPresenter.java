/*
 * Turns a coordinate into a city address over the network and hands the result to
 * AddressView.setAddress. Latitude and longitude are turned into strings with String.valueOf and
 * wrapped by setComment. The call is then subscribed with the view's lifecycle binding. The
 * failure callback leaves the view untouched, so the view only hears about lookups that succeed.
 */
package com.pelrovex.m.juoooapp.moudel.PV.addressPV;

import com.pelrovex.m.juoooapp.model.WebAddressModel;
import com.pelrovex.m.juoooapp.model.web.LocationModel;
import com.pelrovex.m.juoooapp.mvp.BasePresenter;
import com.pelrovex.m.juoooapp.net.NetUtils;
import com.pelrovex.m.juoooapp.net.retrofit.ApiException;
import com.pelrovex.m.juoooapp.net.retrofit.ResponseResultListener;

import java.util.HashMap;
import java.util.Map;

public class AddressPresenter extends BasePresenter<AddressView> {
    public void getCityAddress(LocationModel address) {
        Map<String, String> map = new HashMap<>();
        map.put("lat",String.valueOf(address.getLat()));

        map.put("lng",String.valueOf(address.getLng()));

        NetUtils.subscribe(NetUtils.getApiService().getAddressCity(setComment(map)),
                mView.bindToLife(), new ResponseResultListener<WebAddressModel>() {

                    @Override
                    public void success(WebAddressModel data) {
                        mView.setAddress(data);
                    }

                    @Override
                    public void failure(ApiException apiException) {

                    }
                });
    }
}
