/*
 * Loads the user's order list one page at a time and passes each page to OrderListView. page holds
 * the number of the last page loaded. getOrderList always asks for page 1 and resets page.
 * getOrderMoreList asks for page + 1 and advances page only on success.
 */
package com.pelrovex.m.juoooapp.moudel.mine.orderListPV;

import com.pelrovex.m.juoooapp.model.mine.OrderListModel;
import com.pelrovex.m.juoooapp.mvp.BasePresenter;
import com.pelrovex.m.juoooapp.net.NetUtils;
import com.pelrovex.m.juoooapp.net.retrofit.ApiException;
import com.pelrovex.m.juoooapp.net.retrofit.ResponseResultListener;

import java.util.HashMap;
import java.util.Map;

public class OrderListPresenter extends BasePresenter<OrderListView> {
    /**
     * Changed only in success callbacks, so after a failed request the next call asks for the same
     * page again.
     */
    private int page = 1;

    public void getOrderList() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "1");
        NetUtils.subscribe(NetUtils.getApiService().getOrderList(setComment(map))
                , mView.bindToLife(), new ResponseResultListener<OrderListModel>() {
            @Override
            public void success(OrderListModel orderListModel) {
                page = 1;
                // hasMore is derived as "the page was not empty", so zero items gives false.
                mView.setListData(orderListModel.getList(), orderListModel.getList().size() > 0);
            }

            @Override
            public void failure(ApiException error) {
                mView.showError(error.getDisplayMessage());
            }
        });
    }

    public void getOrderMoreList() {
        Map<String, String> map = new HashMap<>();
        // Example: after the first page, page is 1, so this sends "2"; on success page becomes 2
        // and the next call sends "3".
        map.put("page", String.valueOf(page + 1));
        NetUtils.subscribe(NetUtils.getApiService().getOrderList(setComment(map))
                , mView.bindToLife(), new ResponseResultListener<OrderListModel>() {
            @Override
            public void success(OrderListModel orderListModel) {
                page += 1;
                mView.setMoreListData(orderListModel.getList(), orderListModel.getList().size() > 0);
            }

            @Override
            public void failure(ApiException error) {
                mView.showError(error.getDisplayMessage());
            }
        });
    }
}
