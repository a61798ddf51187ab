/*
 * Runs keyword searches for recommended shows and pages through the results, passing each reply to
 * a RecommentView. The two searchListList overloads fetch page 1 and store the location. The two
 * searchMoreShowList overloads ask for page+1 with that stored location, so a first search should
 * come before any load-more. The page field is shared between them: a first-page success sets it
 * to 1 and each load-more success adds one. Each request is bound to the activity's DESTROY event,
 * so replies stop being delivered once it is destroyed.
 */
package com.pelrovex.m.juoooapp.moudel.search.PV;

import com.pelrovex.m.juoooapp.model.RecommentModel;
import com.pelrovex.m.juoooapp.model.web.LocationModel;
import com.pelrovex.m.juoooapp.mvp.BasePresenter;
import com.pelrovex.m.juoooapp.net.NetUtils;
import com.pelrovex.m.juoooapp.net.retrofit.ApiException;
import com.pelrovex.m.juoooapp.net.retrofit.ResponseResultListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

public class RecommentPresenter extends BasePresenter<RecommentView> {


    /**
     * Number of the last page loaded successfully. It starts at 1 and only the load-more methods
     * read it, to build the next page number.
     */
    private int page=1;
    /**
     * Location from the latest first-page search, reused by load-more so that follow-up pages
     * carry the same coordinates.
     */
    private LocationModel locationModel;

    /**
     * Builds a fresh request for page 1 with sort_type 1. The location is stored before the call,
     * even when null, so a later load-more uses it.
     */
    public void searchListList(String keyWords, LocationModel location) {
        locationModel=location;
        Map<String, String> map = new HashMap<>();
        map.put("page","1");
        map.put("sort_type","1");
        map.put("keywords",keyWords);
        // Coordinates go out only when a location exists and its latitude is above zero; a null
        // location or a latitude of 0 or less sends no lon/lat.
        if (location!=null&&location.getLat()>0){
                map.put("lon", String.valueOf(location.getLng()));
                map.put("lat", String.valueOf(location.getLat()));
        }
        NetUtils.subscribe(NetUtils.getApiService().getRecommentData(setComment(map)),
                mContext.bindUntilEvent(ActivityEvent.DESTROY),
                new ResponseResultListener<RecommentModel>() {
                    @Override
                    public void success(RecommentModel recommentModel) {
                        // page is reset on success rather than when the request is sent, so a
                        // failed new search keeps the old paging count.
                        page=1;
                        // A result_type of 1 reaches the view as isClassify true; any other value
                        // gives false.
                        mView.recommentList(recommentModel.getRecommend_show_list(),recommentModel.getResult_type()==1);
                    }

                    @Override
                    public void failure(ApiException e) {
                        mView.showError(e.getDisplayMessage());
                    }
                });

    }

    /**
     * Works like the keyword variant, but writes page and, when usable, lon/lat into the caller's
     * map, so that map is changed by the call.
     */
    public void searchListList(Map<String, String> map, LocationModel location) {
        locationModel=location;
        map.put("page","1");

        if (location!=null&&location.getLat()>0){
                map.put("lon", String.valueOf(location.getLng()));
                map.put("lat", String.valueOf(location.getLat()));
        }
        NetUtils.subscribe(NetUtils.getApiService().getRecommentData(setComment(map)),
                mContext.bindUntilEvent(ActivityEvent.DESTROY),
                new ResponseResultListener<RecommentModel>() {
                    @Override
                    public void success(RecommentModel recommentModel) {
                        page=1;
                        mView.recommentList(recommentModel.getRecommend_show_list(),recommentModel.getResult_type()==1);
                    }

                    @Override
                    public void failure(ApiException e) {
                        mView.showError(e.getDisplayMessage());
                    }
                });
    }

    /**
     * Requests the page after the last one loaded, e.g. with page 3 it sends "4". It uses the
     * stored locationModel rather than taking a location.
     */
    public void searchMoreShowList(String keyWords) {
        Map<String, String> map = new HashMap<>();
        map.put("keywords",keyWords);
        map.put("sort_type","1");
        map.put("page",String.valueOf(page+1));
        if (locationModel!=null&&locationModel.getLat()>0){
                map.put("lon", String.valueOf(locationModel.getLng()));
                map.put("lat", String.valueOf(locationModel.getLat()));
        }
        NetUtils.subscribe(NetUtils.getApiService().getRecommentData(setComment(map)),
                mContext.bindUntilEvent(ActivityEvent.DESTROY),
                new ResponseResultListener<RecommentModel>() {
                    @Override
                    public void success(RecommentModel recommentModel) {
                        // The counter moves on only here, so a failed load-more asks for the same
                        // page number on its next try.
                        page++;
                        mView.recommentMoresList(recommentModel.getRecommend_show_list());
                    }

                    @Override
                    public void failure(ApiException e) {
                        // On failure the view gets both the message and recommentMoreFail, so it
                        // can end its load-more state as well as report the error.
                        mView.showError(e.getDisplayMessage());
                        mView.recommentMoreFail();
                    }
                });

    }

    /**
     * Map variant of load-more; like its search counterpart, it writes page and lon/lat into the
     * caller's map.
     */
    public void searchMoreShowList(Map<String, String> map) {
        map.put("page",String.valueOf(page+1));
        if (locationModel!=null&&locationModel.getLat()>0){
                map.put("lon", String.valueOf(locationModel.getLng()));
                map.put("lat", String.valueOf(locationModel.getLat()));
        }
        NetUtils.subscribe(NetUtils.getApiService().getRecommentData(setComment(map)),
                mContext.bindUntilEvent(ActivityEvent.DESTROY),
                new ResponseResultListener<RecommentModel>() {
                    @Override
                    public void success(RecommentModel recommentModel) {
                        page++;
                        mView.recommentMoresList(recommentModel.getRecommend_show_list());
                    }

                    @Override
                    public void failure(ApiException e) {
                        mView.showError(e.getDisplayMessage());
                        mView.recommentMoreFail();
                    }
                });
    }
}
