/*
 * Asks the server for version info, sending the app's current version name, and passes the reply,
 * or the error's display message, to the attached UpdateView.
 */
package com.pelrovex.m.juoooapp.moudel.updateData;

import com.pelrovex.m.juoooapp.model.UpdateInfoModel;
import com.pelrovex.m.juoooapp.mvp.BasePresenter;
import com.pelrovex.m.juoooapp.net.NetUtils;
import com.pelrovex.m.juoooapp.net.retrofit.ApiException;
import com.pelrovex.m.juoooapp.net.retrofit.ResponseResultListener;
import com.pelrovex.m.juoooapp.utils.PackageUtils;

import java.util.HashMap;
import java.util.Map;

public class UpdatePresenter extends BasePresenter<UpdateView> {

    public void getUpdateInfo() {
        Map<String, String> params = new HashMap<>();
        String versionName = PackageUtils.getVersionName(mContext);
        // The version name is sent as the version query parameter, and this map goes to
        // getVersionInfo directly, without passing through setComment as the show-type request
        // does.
        params.put("version",versionName);
        NetUtils.subscribe(NetUtils.getApiService().getVersionInfo(params), mView.<UpdateInfoModel>bindToLife(), new ResponseResultListener<UpdateInfoModel>() {
            @Override
            public void success(UpdateInfoModel data) {
                mView.setUpdateInfo(data);
            }

            @Override
            public void failure(ApiException e) {
                mView.showError(e.getDisplayMessage());
            }
        });
    }
}
