/*
 * Lists the callbacks HomeDataPresenter uses to fill each home section, whether from a fresh
 * response or the cache. Error display comes from BaseMvpView, since no error method is declared
 * here.
 */
package com.pelrovex.m.juoooapp.moudel.home.fragment.homeListData;

import com.pelrovex.m.juoooapp.model.home.HomeDataModel;
import com.pelrovex.m.juoooapp.model.home.HomeHostModel;
import com.pelrovex.m.juoooapp.model.home.HomeShowModel;
import com.pelrovex.m.juoooapp.model.home.HomeTourListModel;
import com.pelrovex.m.juoooapp.model.home.HomeVipModel;
import com.pelrovex.m.juoooapp.model.showType.ShowTypeModel;
import com.pelrovex.m.juoooapp.mvp.BaseMvpView;

import java.util.List;

public interface HomeDataView extends BaseMvpView {
     void setBanderData(List<HomeDataModel.SlideListBean> l);
     void setShowTypeData(List<ShowTypeModel> l);
     /**
      * The ad list and the top icons arrive together in one call, both taken from the same
      * HomeDataModel.
      */
     void setAdData(HomeDataModel.AdListBean l, List<HomeDataModel.TopIconBean> topIconBeans);
     void setVipData(List<HomeVipModel.ShowInfoBean> l);
     void setTourData(HomeTourListModel l);
     void setHostData(HomeHostModel l);
     /**
      * Each item's type has already been set by the presenter from the size of the list.
      */
     void setOperate(List<HomeDataModel.OperationListBean> l);
     void setShowListData(List<HomeShowModel> l);
}
