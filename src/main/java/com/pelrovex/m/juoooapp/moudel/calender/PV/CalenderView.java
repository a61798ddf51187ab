/*
 * Callbacks a calendar presenter uses to hand the view the built month models, the first page of
 * shows and each further page of shows.
 */
package com.pelrovex.m.juoooapp.moudel.calender.PV;

import com.pelrovex.m.juoooapp.model.CommnetShowModel;
import com.pelrovex.m.juoooapp.model.calender.CalenderViewPagerModel;
import com.pelrovex.m.juoooapp.mvp.BaseMvpView;

import java.util.List;

public interface CalenderView extends BaseMvpView {
    void setCalenderDate(List<CalenderViewPagerModel> calenderViewPagerModels);
    void setShowList(List<CommnetShowModel> models);
    void setMoresList(List<CommnetShowModel> models);
}
