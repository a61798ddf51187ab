/*
 * Loads the home page's venue list for a VenueView, one page at a time. getVenueList always asks
 * for page 1 and resets the counter, while getVenueMoreList asks for the page after the last one
 * loaded. Both send a single "page" parameter through NetUtils.subscribe together with
 * mView.bindToLife(). On success they hand the view the theatre list and a flag that is true when
 * the list is non-empty; on failure they hand showError the error's display message. The page
 * field is the only state the two calls share.
 */
package com.pelrovex.m.juoooapp.moudel.home.fragment.venueListPV;

import com.pelrovex.m.juoooapp.model.home.HomeHostVenueModel;
import com.pelrovex.m.juoooapp.mvp.BasePresenter;
import com.pelrovex.m.juoooapp.net.NetUtils;
import com.pelrovex.m.juoooapp.net.retrofit.ApiException;
import com.pelrovex.m.juoooapp.net.retrofit.ResponseResultListener;

import java.util.HashMap;
import java.util.Map;

public class VenuePresenter extends BasePresenter<VenueView> {
    /**
     * Number of the last page that loaded successfully. It starts at 1, each first-page success
     * resets it to 1, and each more-page success raises it by one.
     */
    private int page = 1;

    public void getVenueList() {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("page", "1");
        NetUtils.subscribe(NetUtils.getApiService().getVenueList(parameter), mView.bindToLife(), new ResponseResultListener<HomeHostVenueModel>() {
            @Override
            public void success(HomeHostVenueModel model) {
                // Reset inside success rather than before the request, so a failed refresh leaves
                // the paging position where it was.
                page = 1;
                for (HomeHostVenueModel.TheatreListBean theatreListBean : model.getTheatre_list()) {
                    // Theatres with 8 or more shows get one empty ShowListBean added at the end,
                    // e.g. 8 shows become 9 entries, while theatres with 7 or fewer are left
                    // alone. The response's own list is changed in place.
                    if (theatreListBean.getShowList().size() >= 8) {
                        HomeHostVenueModel.TheatreListBean.ShowListBean showListBean = new HomeHostVenueModel.TheatreListBean.ShowListBean();
                        theatreListBean.getShowList().add(showListBean);
                    }
                }
                // hasmore only reports whether this page returned at least one theatre.
                mView.setVenueData(model.getTheatre_list(), model.getTheatre_list().size() > 0);
            }

            @Override
            public void failure(ApiException e) {
                mView.showError(e.getDisplayMessage());
            }
        });
    }
    public void getVenueMoreList() {
        Map<String, String> parameter = new HashMap<>();
        // Asks for the page after the last loaded one, e.g. with page at 1 this sends "2".
        parameter.put("page", String.valueOf(page+1));
        NetUtils.subscribe(NetUtils.getApiService().getVenueList(parameter), mView.bindToLife(), new ResponseResultListener<HomeHostVenueModel>() {
            @Override
            public void success(HomeHostVenueModel model) {
                // The counter moves only on success, so after a failed load-more the next call
                // asks for the same page number again.
                page++;
                mView.setMoreVenueData(model.getTheatre_list(),model.getTheatre_list().size()>0);
            }

            @Override
            public void failure(ApiException e) {
                mView.showError(e.getDisplayMessage());
            }
        });
    }
}
