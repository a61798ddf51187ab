/*
 * Receives share details together with the type value the presenter was called with.
 */
package com.pelrovex.m.juoooapp.moudel.PV.sharePV;

import com.pelrovex.m.juoooapp.model.comment.ShareModel;
import com.pelrovex.m.juoooapp.mvp.BaseMvpView;

public interface ShareView extends BaseMvpView {
    void setShareInfo(ShareModel shareModel,int type);
}
