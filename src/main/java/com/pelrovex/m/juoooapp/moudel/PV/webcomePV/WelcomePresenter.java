/*
 * Requests first-ad data and passes it to WelComeView, scoped to a saved city when there is one.
 * The city id comes from the "address" entry read through SPUtils, which holds JSON that fastjson
 * parses into WebAddressModel. With no saved address the request goes out with an empty map, which
 * setComment wraps as usual.
 */
package com.pelrovex.m.juoooapp.moudel.PV.webcomePV;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelrovex.m.juoooapp.model.FirstAdModel;
import com.pelrovex.m.juoooapp.model.WebAddressModel;
import com.pelrovex.m.juoooapp.mvp.BasePresenter;
import com.pelrovex.m.juoooapp.net.NetUtils;
import com.pelrovex.m.juoooapp.net.retrofit.ApiException;
import com.pelrovex.m.juoooapp.net.retrofit.ResponseResultListener;
import com.pelrovex.m.juoooapp.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class WelcomePresenter extends BasePresenter<WelComeView> {
    public void getWelcomeInfo() {

        Map<String, String> map = new HashMap<>();

        // Both checks must pass before parsing, so a missing or empty stored address skips the
        // parse and leaves city_id out of the request.
        if(SPUtils.get(mContext, "address", "") != null && !TextUtils.isEmpty((String) SPUtils.get(mContext, "address", ""))){

            WebAddressModel address = JSON.parseObject((String) SPUtils.get(mContext, "address", ""), WebAddressModel.class);

            map.put("city_id",address.getCity_id());
        }

        NetUtils.subscribe(NetUtils.getApiService().getFristAdData(setComment(map)),
                mView.bindToLife(), new ResponseResultListener<FirstAdModel>() {

                    @Override
                    public void success(FirstAdModel data) {
                        // The response may arrive when no view is attached, so setWelcomeInfo runs
                        // only while mView is set.
                        if (mView == null){
                            return;
                        }
                        mView.setWelcomeInfo(data);
                    }

                    @Override
                    public void failure(ApiException apiException) {

                    }
                });
    }
}
