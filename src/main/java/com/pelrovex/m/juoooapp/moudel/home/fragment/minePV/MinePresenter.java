/*
 * Loads the user's basic profile and personal menu entries for the mine screen and passes them to
 * MineView. Both requests send an empty parameter map. Neither falls back to a cache, so any
 * failure shows the error message at once. A failure with code 401 also calls showLogin, so an
 * unauthorised session leads to both the error and the login prompt. The two requests are
 * independent and can be made in either order, but mView must be attached because each request
 * uses mView.bindToLife().
 */
package com.pelrovex.m.juoooapp.moudel.home.fragment.minePV;

import android.util.Log;

import com.pelrovex.m.juoooapp.model.mine.PersonBaseInfoModel;
import com.pelrovex.m.juoooapp.model.mine.PersonalItemModel;
import com.pelrovex.m.juoooapp.mvp.BasePresenter;
import com.pelrovex.m.juoooapp.net.NetUtils;
import com.pelrovex.m.juoooapp.net.retrofit.ApiException;
import com.pelrovex.m.juoooapp.net.retrofit.ResponseResultListener;

import java.util.HashMap;
import java.util.List;

public class MinePresenter extends BasePresenter<MineView> {

    /**
     * The profile model is passed to the view unchanged.
     */
    public void getBaseInfo() {
        HashMap<String, String> maps = new HashMap<>();
        NetUtils.subscribe(NetUtils.getApiService().getBaseInfo(maps), mView.bindToLife(), new ResponseResultListener<PersonBaseInfoModel>() {

            @Override
            public void success(PersonBaseInfoModel personBaseInfoModel) {
                mView.setBaseInfo(personBaseInfoModel);
            }

            @Override
            public void failure(ApiException e) {
                mView.showError(e.getDisplayMessage());
                // The message is logged after it has been shown. The empty string appended to it
                // keeps the log call from receiving null when there is no message.
                Log.e("dev_b", e.getDisplayMessage() + "");
                // Only code 401 triggers the login prompt. Other codes show the error alone.
                if (e.getCode() == 401) {
                    mView.showLogin();
                }
            }
        });
    }
    /**
     * Menu entries are shown in server order. Only the title of a matching entry is changed.
     */
    public void getMenuItem() {
        HashMap<String, String> maps = new HashMap<>();
        NetUtils.subscribe(NetUtils.getApiService().getMenuItem(maps), mView.bindToLife(), new ResponseResultListener<List<PersonalItemModel>>() {
            @Override
            public void success(List<PersonalItemModel> personalItemModels) {
                for (int i = 0; i < personalItemModels.size(); i++) {
                    PersonalItemModel model = personalItemModels.get(i);
                    // The null check comes before equals, so entries without a link are skipped
                    // rather than causing a failure. Every entry whose link matches gets the same
                    // replacement title.
                    if (model.getLink() != null && model.getLink().equals("/Myjuooo/myRealNameCertification")) {
                        model.setTitle("观演人");
                    }
                }
                mView.setPersonalItem(personalItemModels);
            }

            @Override
            public void failure(ApiException e) {
                mView.showError(e.getDisplayMessage());
                if (e.getCode() == 401) {
                    mView.showLogin();
                }
            }
        });
    }
}
