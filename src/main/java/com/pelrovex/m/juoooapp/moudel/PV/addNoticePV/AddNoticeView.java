/*
 * Callback through which the add-notice presenter hands back its response model.
 */
package com.pelrovex.m.juoooapp.moudel.PV.addNoticePV;

import com.pelrovex.m.juoooapp.model.AddNoticeModel;
import com.pelrovex.m.juoooapp.mvp.BaseMvpView;

public interface AddNoticeView extends BaseMvpView {
    void addNotice(AddNoticeModel json);
}
