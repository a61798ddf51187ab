/*
 * Fetches share details for a parameter map built by the caller and returns them to ShareView with
 * the caller's type value. The listener captures type and passes it back unchanged. Failures go to
 * showError with the exception's display message.
 */
package com.pelrovex.m.juoooapp.moudel.PV.sharePV;

import com.pelrovex.m.juoooapp.model.comment.ShareModel;
import com.pelrovex.m.juoooapp.mvp.BasePresenter;
import com.pelrovex.m.juoooapp.net.NetUtils;
import com.pelrovex.m.juoooapp.net.retrofit.ApiException;
import com.pelrovex.m.juoooapp.net.retrofit.ResponseResultListener;

import java.util.Map;

public class SharePresenter extends BasePresenter<ShareView> {
    public void getShareInfo(Map<String, String> map, final int type){
        NetUtils.subscribe(NetUtils.getApiService().getShareDetail(setComment(map)), mView.bindToLife(), new ResponseResultListener<ShareModel>() {
            @Override
            public void success(ShareModel data) {
                mView.setShareInfo(data,type);
            }

            @Override
            public void failure(ApiException apiException) {

                mView.showError(apiException.getDisplayMessage());
            }
        });
    }
}
