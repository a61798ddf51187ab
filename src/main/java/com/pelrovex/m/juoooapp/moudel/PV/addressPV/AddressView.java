/*
 * Receives the city address that AddressPresenter resolved from coordinates.
 */
package com.pelrovex.m.juoooapp.moudel.PV.addressPV;

import com.pelrovex.m.juoooapp.model.WebAddressModel;
import com.pelrovex.m.juoooapp.mvp.BaseMvpView;

public interface AddressView extends BaseMvpView {
    void setAddress(WebAddressModel json);
}
