/*
 * Callbacks the venue presenter uses: setVenueData for the first page and setMoreVenueData for
 * later pages, each with a flag telling whether that page had any theatres.
 */
package com.pelrovex.m.juoooapp.moudel.home.fragment.venueListPV;

import com.pelrovex.m.juoooapp.model.home.HomeHostVenueModel;
import com.pelrovex.m.juoooapp.mvp.BaseMvpView;

import java.util.List;

public interface VenueView extends BaseMvpView{
    void setVenueData(List<HomeHostVenueModel.TheatreListBean> theatreList, boolean hasmore);

    void setMoreVenueData(List<HomeHostVenueModel.TheatreListBean> theatreList, boolean hasmore);
}
