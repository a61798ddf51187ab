/*
 * View contract that receives the server's version info through setUpdateInfo, with failures
 * arriving through the inherited showError.
 */
package com.pelrovex.m.juoooapp.moudel.updateData;

import com.pelrovex.m.juoooapp.model.UpdateInfoModel;
import com.pelrovex.m.juoooapp.mvp.BaseMvpView;

public interface UpdateView extends BaseMvpView {
    void setUpdateInfo(UpdateInfoModel data);
}
