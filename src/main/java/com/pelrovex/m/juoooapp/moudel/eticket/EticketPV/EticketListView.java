/*
 * Receives the e-ticket list: either a fresh first page with more-available and login flags, or a
 * further page with a more-available flag.
 */
package com.pelrovex.m.juoooapp.moudel.eticket.EticketPV;

import com.pelrovex.m.juoooapp.model.eticket.ETicketListModel;
import com.pelrovex.m.juoooapp.mvp.BaseMvpView;

import java.util.List;

public interface EticketListView extends BaseMvpView{
    void setETicketList(List<ETicketListModel.ListBean> list,boolean isMore,boolean isLogin);
    void setETicketMoreList(List<ETicketListModel.ListBean> list,boolean isMore);
}
