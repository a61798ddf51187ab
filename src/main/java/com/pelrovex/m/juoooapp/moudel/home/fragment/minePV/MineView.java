/*
 * Lists the callbacks MinePresenter uses to show the profile and menu entries; the error and login
 * prompts come from BaseMvpView.
 */
package com.pelrovex.m.juoooapp.moudel.home.fragment.minePV;

import com.pelrovex.m.juoooapp.model.mine.PersonBaseInfoModel;
import com.pelrovex.m.juoooapp.model.mine.PersonalItemModel;
import com.pelrovex.m.juoooapp.mvp.BaseMvpView;

import java.util.List;

public interface MineView extends BaseMvpView {
    void setBaseInfo(PersonBaseInfoModel personBaseInfoModel);
    void setPersonalItem(List<PersonalItemModel> personalItemModels);
}
