/*
 * Receives NewPackagePresenter's three results: package visibility, a package's coupon list, and
 * the popup model once it passes the registration-window and countdown checks.
 */
package com.pelrovex.m.juoooapp.moudel.PV.newPackagePV;

import com.pelrovex.m.juoooapp.model.NewPackageInfoVisibleModel;
import com.pelrovex.m.juoooapp.model.NewPackageVisableModel;
import com.pelrovex.m.juoooapp.model.coupon.CouponList;
import com.pelrovex.m.juoooapp.mvp.BaseMvpView;

import java.util.List;

public interface NewPackageView extends BaseMvpView {
    void setNewPackageVisible(NewPackageVisableModel json);
    void setNewPackageInfo(List<CouponList.ListBean> json);
    void setNewPackageInfoVisible(NewPackageInfoVisibleModel json);
}
