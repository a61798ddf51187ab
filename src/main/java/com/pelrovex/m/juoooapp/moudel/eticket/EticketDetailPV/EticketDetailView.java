/*
 * Callbacks for the detail presenter: the order's detail first, then the ticket info with the
 * one-code-one-ticket flag as a boolean.
 */
package com.pelrovex.m.juoooapp.moudel.eticket.EticketDetailPV;

import com.pelrovex.m.juoooapp.model.eticket.ETicketDetailModel;
import com.pelrovex.m.juoooapp.model.eticket.ETicketInfoModel;
import com.pelrovex.m.juoooapp.mvp.BaseMvpView;

public interface EticketDetailView  extends BaseMvpView{
    void setETicketDetail(ETicketDetailModel eTicketDetailModel);
    void setETicketInfoList(ETicketInfoModel eTicketInfoModel,boolean is_one_code_one_ticket);
}
