/*
 * Receives recommendation items: setShowList gets a first page and setMoresList each following
 * page.
 */
package com.pelrovex.m.juoooapp.moudel.recommentData;

import com.pelrovex.m.juoooapp.model.CommnetShowModel;
import com.pelrovex.m.juoooapp.mvp.BaseMvpView;

import java.util.List;

public interface RecommentListView  extends BaseMvpView {
    void setShowList(List<CommnetShowModel> showList);
    void setMoresList(List<CommnetShowModel> showList);
}
