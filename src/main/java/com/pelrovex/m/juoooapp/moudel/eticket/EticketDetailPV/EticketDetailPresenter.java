/*
 * Loads an e-ticket's detail in two chained requests. getMoreETicketList sends the order number
 * and hands the detail model to the view. When that model carries a code, it calls
 * getMoreETicketInfo with the code and the one-code-one-ticket flag. That second result goes to
 * the view with the flag turned into a boolean. Both requests are bound to the view's lifecycle
 * through bindToLife, and their failures reach showError as display messages.
 */
package com.pelrovex.m.juoooapp.moudel.eticket.EticketDetailPV;

import com.pelrovex.m.juoooapp.model.eticket.ETicketDetailModel;
import com.pelrovex.m.juoooapp.model.eticket.ETicketInfoModel;
import com.pelrovex.m.juoooapp.mvp.BasePresenter;
import com.pelrovex.m.juoooapp.net.NetUtils;
import com.pelrovex.m.juoooapp.net.retrofit.ApiException;
import com.pelrovex.m.juoooapp.net.retrofit.ResponseResultListener;

import java.util.HashMap;
import java.util.Map;

public class EticketDetailPresenter extends BasePresenter<EticketDetailView> {

    private int page=1;
    public void getMoreETicketList(String order_sn){
        Map<String, String> params = new HashMap<>();
      params.put("order_sn", order_sn);
      NetUtils.subscribe(NetUtils.getApiService().getEticketDetail(setComment(params)), mView.bindToLife(), new ResponseResultListener<ETicketDetailModel>() {
          @Override
          public void success(ETicketDetailModel eTicketDetailModel) {
              mView.setETicketDetail(eTicketDetailModel);
              // Without a code the second request is never sent, so the view receives only the
              // detail.
              if (eTicketDetailModel.getCode() != null){
                getMoreETicketInfo(eTicketDetailModel.getCode(),eTicketDetailModel.isIs_one_code_one_ticket());
                }
            }
            @Override
            public void failure(ApiException exception) {
              mView.showError(exception.getDisplayMessage());
            }
        });
    }
    public void getMoreETicketInfo(String code,int is_one_code_one_ticket){
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        // The flag is sent as its decimal string, so 1 becomes "1".
        params.put("is_one_code_one_ticket", String.valueOf(is_one_code_one_ticket));
        NetUtils.subscribe(NetUtils.getApiService().getEticketInfo(setComment(params)), mView.bindToLife(), new ResponseResultListener<ETicketInfoModel>() {
            @Override
            public void success(ETicketInfoModel eTicketInfoModel) {
                // Only a flag of exactly 1 becomes true; 0 or any other value becomes false.
                mView.setETicketInfoList(eTicketInfoModel,is_one_code_one_ticket == 1);
            }
            @Override
            public void failure(ApiException exception) {
              mView.showError(exception.getDisplayMessage());
            }
        });
    }
}
