/*
 * Fetches the show category list from the server and hands it to the attached view, or sends the
 * API error's display message to showError when the request fails.
 */
package com.pelrovex.m.juoooapp.moudel.show.showTypePV;

import com.pelrovex.m.juoooapp.model.showType.ShowTypeModel;
import com.pelrovex.m.juoooapp.mvp.BasePresenter;
import com.pelrovex.m.juoooapp.net.NetUtils;
import com.pelrovex.m.juoooapp.net.retrofit.ApiException;
import com.pelrovex.m.juoooapp.net.retrofit.ResponseResultListener;

import java.util.HashMap;
import java.util.List;

public class ShowTypePresenter extends BasePresenter<ShowTypeView>{
    public void getShowTypeList() {
        HashMap<String, String> params = new HashMap<>();
        // The empty map goes through setComment before the request is built, the call is bound to
        // the view's lifecycle through bindToLife, and the callback receives the list after
        // NetUtils has unwrapped the Result.
        NetUtils.subscribe(NetUtils.getApiService().getShowType(setComment(params)), mView.<List<ShowTypeModel>>bindToLife(), new ResponseResultListener<List<ShowTypeModel>>() {
            @Override
            public void success(List<ShowTypeModel> data) {
                mView.setShowType(data);
            }

            @Override
            public void failure(ApiException e) {
                mView.showError(e.getDisplayMessage());
            }
        });
    }
}
