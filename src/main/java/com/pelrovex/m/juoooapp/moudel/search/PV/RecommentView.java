/*
 * Callbacks through which RecommentPresenter hands search results to a screen: a first page
 * together with a classification flag, each further page, and a failed further page.
 */
package com.pelrovex.m.juoooapp.moudel.search.PV;

import com.pelrovex.m.juoooapp.model.CommnetShowModel;
import com.pelrovex.m.juoooapp.mvp.BaseMvpView;

import java.util.List;

public interface RecommentView extends BaseMvpView {

    void recommentList(List<CommnetShowModel> recommendExhibitionList, boolean isClassify);

    void recommentMoresList(List<CommnetShowModel> recommendExhibitionList);

    /**
     * A further page failed to load.
     */
    void recommentMoreFail();

}
