/*
 * Callbacks the order presenter uses to hand the screen a first page or a following page.
 */
package com.pelrovex.m.juoooapp.moudel.mine.orderListPV;

import com.pelrovex.m.juoooapp.model.mine.OrderListModel;
import com.pelrovex.m.juoooapp.mvp.BaseMvpView;

import java.util.List;

public interface OrderListView extends BaseMvpView {
    void setListData(List<OrderListModel.ListBean> list,boolean hasMore);
    void setMoreListData(List<OrderListModel.ListBean> list,boolean hasMore);
}
