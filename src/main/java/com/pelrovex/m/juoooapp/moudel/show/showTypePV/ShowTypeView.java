/*
 * View contract for the show-type screen: setShowType receives the category list, and errors
 * arrive through the inherited showError.
 */
package com.pelrovex.m.juoooapp.moudel.show.showTypePV;

import com.pelrovex.m.juoooapp.model.showType.ShowTypeModel;
import com.pelrovex.m.juoooapp.mvp.BaseMvpView;

import java.util.List;

public interface ShowTypeView extends BaseMvpView {
    void setShowType(List<ShowTypeModel> data);
}
