/*
 * Sends a reminder request for a schedule and a device, and reports the result to the bound
 * AddNoticeView. The two ids go into a parameter map, setComment wraps it, and NetUtils subscribes
 * to the API call tied to the view's lifecycle. On success the model goes to addNotice; on failure
 * the exception's display message goes to showError.
 */
package com.pelrovex.m.juoooapp.moudel.PV.addNoticePV;

import com.pelrovex.m.juoooapp.model.AddNoticeModel;
import com.pelrovex.m.juoooapp.mvp.BasePresenter;
import com.pelrovex.m.juoooapp.net.NetUtils;
import com.pelrovex.m.juoooapp.net.retrofit.ApiException;
import com.pelrovex.m.juoooapp.net.retrofit.ResponseResultListener;

import java.util.HashMap;
import java.util.Map;

public class AddNoticePresenter extends BasePresenter<AddNoticeView> {
    /**
     * Both ids are put in as given, so a null id reaches the request map as a null value.
     */
    public void addNotice(String schedular_id,String device_id){
        Map<String, String> map = new HashMap<>();
        map.put("schedular_id",schedular_id);
        map.put("device_id",device_id);
        NetUtils.subscribe(NetUtils.getApiService().addNoticeRemind(setComment(map)),
                mView.bindToLife(), new ResponseResultListener<AddNoticeModel>() {

                    @Override
                    public void success(AddNoticeModel data) {
                        mView.addNotice(data);
                    }

                    @Override
                    public void failure(ApiException apiException) {
                        mView.showError(apiException.getDisplayMessage());
                    }
                });
    }
}
