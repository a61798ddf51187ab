/*
 * Pages through the user's e-ticket list. getETicketList fetches page 1 and resets the counter.
 * getMoreETicketList asks for the page after the counter and advances the counter only when that
 * request succeeds, so a failed load retries the same page next time. Both send type "1", pass
 * results to the view and send errors to showError.
 */
package com.pelrovex.m.juoooapp.moudel.eticket.EticketPV;

import com.pelrovex.m.juoooapp.model.eticket.ETicketListModel;
import com.pelrovex.m.juoooapp.mvp.BasePresenter;
import com.pelrovex.m.juoooapp.net.NetUtils;
import com.pelrovex.m.juoooapp.net.retrofit.ApiException;
import com.pelrovex.m.juoooapp.net.retrofit.ResponseResultListener;

import java.util.HashMap;
import java.util.Map;

public class EticketListPresenter extends BasePresenter<EticketListView> {

    /**
     * Last page loaded successfully; starts at 1.
     */
    private int page=1;
    public void getETicketList(){
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("type","1");
        NetUtils.subscribe(NetUtils.getApiService().getETicketList(setComment(params)), mView.bindToLife(), new ResponseResultListener<ETicketListModel>() {
            @Override
            public void success(ETicketListModel eTicketListModel) {
                page = 1;
                // A first page of 10 or more items is taken to mean more may follow; login is true
                // only when is_login equals 1.
                mView.setETicketList(eTicketListModel.getList(),eTicketListModel.getList().size() >= 10,eTicketListModel.getIs_login() == 1);
            }
            @Override
            public void failure(ApiException exception) {
                mView.showError(exception.getDisplayMessage());
            }
        });
    }
    public void getMoreETicketList(){
        Map<String, String> params = new HashMap<>();
        // With page at 1 this requests "2"; page itself stays unchanged until success.
        params.put("page", String.valueOf(page+1));
        params.put("type","1");
        NetUtils.subscribe(NetUtils.getApiService().getETicketList(setComment(params)), mView.bindToLife(), new ResponseResultListener<ETicketListModel>() {
            @Override
            public void success(ETicketListModel eTicketListModel) {
                page++;
                // Any non-empty page keeps loading on; an empty page reports no more.
                mView.setETicketMoreList(eTicketListModel.getList(),eTicketListModel.getList().size() > 0);
            }
            @Override
            public void failure(ApiException exception) {
                mView.showError(exception.getDisplayMessage());
            }
        });
    }
}
