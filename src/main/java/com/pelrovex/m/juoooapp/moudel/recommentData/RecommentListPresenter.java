/*
 * Fetches recommendation data for a list screen from one endpoint in two modes, each with a
 * first-page and a next-page call. One mode loads goods by an optional city and merges ad entries
 * into the shows; the other loads shows filtered by city and category. Both modes share the page
 * counter: a first-page success sets it to 1 and a next-page success adds one, so switching modes
 * between calls changes which page a later next-page request asks for. Results reach
 * RecommentListView through setShowList for a first page and setMoresList for later pages;
 * failures go to showError.
 */
package com.pelrovex.m.juoooapp.moudel.recommentData;

import android.os.Bundle;

import com.pelrovex.m.juoooapp.model.CommnetShowModel;
import com.pelrovex.m.juoooapp.model.RecommentModel;
import com.pelrovex.m.juoooapp.model.WebAddressModel;
import com.pelrovex.m.juoooapp.model.web.LocationModel;
import com.pelrovex.m.juoooapp.mvp.BasePresenter;
import com.pelrovex.m.juoooapp.net.NetUtils;
import com.pelrovex.m.juoooapp.net.retrofit.ApiException;
import com.pelrovex.m.juoooapp.net.retrofit.ResponseResultListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommentListPresenter extends BasePresenter<RecommentListView> {

    private List<CommnetShowModel> showModels;
    /**
     * Last page loaded; changed only on success, so a failed next-page call leaves it as it was
     * and a retry asks for the same page.
     */
    private int page = 1;
    private LocationModel locationModel;

    @Override
    public void onCreatePresenter(Bundle saveState) {
        super.onCreatePresenter(saveState);
        // showModels is created here, so it cannot be used before onCreatePresenter has run.
        showModels = new ArrayList<>();
    }

    /**
     * 获取推荐商品的数据
     */
    public void getGoodsList(WebAddressModel address) {
        Map<String, String> map = new HashMap<>();
        // With a null address no city keys are sent, and the request carries only page and
        // referer_type.
        if (address != null) {
            map.put("city_id", address.getCity_id());
            map.put("cityAdd", address.getAbbreviation());
        }
        map.put("page", "1");
        map.put("referer_type", "index");
        // This subscription is bound to mContext until its ActivityEvent.DESTROY, while the
        // next-page call uses mView.bindToLife().
        NetUtils.subscribe(NetUtils.getApiService().getRecommentData(setComment(map))
                , mContext.bindUntilEvent(ActivityEvent.DESTROY), new ResponseResultListener<RecommentModel>() {
                    @Override
                    public void success(RecommentModel recommentModel) {
                        showModels.clear();
                        page = 1;
                        // Ads are merged into the show list before the view gets it, so the view
                        // receives shows and ads as one list.
                        mangerAdData(recommentModel);
                        mView.setShowList(recommentModel.getRecommend_show_list());
                    }

                    @Override
                    public void failure(ApiException error) {
                        mView.showError(error.getDisplayMessage());
                    }
                });
    }

    /**
     * Inserts each ad from recommend_ad_list into recommend_show_list, changing the model in
     * place, at index (i + 1) * 4 + i: 4, 9, 14 and so on. Each insert shifts later items by one,
     * so every ad follows four more shows: shows 0-3, ad 0, shows 4-7, ad 1. Example: with 10
     * shows and three ads, ad 0 goes to 4 (size 11) and ad 1 to 9 (size 12); ad 2's slot 14 is
     * past the end, so it is dropped. Ad types other than 1 to 4 are skipped.
     */
    private void mangerAdData(RecommentModel recommentModel) {
        for (int i = 0; i < recommentModel.getRecommend_ad_list().size(); i++) {
            switch (recommentModel.getRecommend_ad_list().get(i).getAd_type()) {
                case 1:
                    CommnetShowModel adData1 = new CommnetShowModel();
                    adData1.setPic(recommentModel.getRecommend_ad_list().get(i).getAd_img());
                    adData1.setUrl(recommentModel.getRecommend_ad_list().get(i).getAd_link());
                    adData1.setType(recommentModel.getRecommend_ad_list().get(i).getAd_type());
                    adData1.setName(recommentModel.getRecommend_ad_list().get(i).getAd_name());
                    // The >= test matches List.add's bound. Inserting at an index equal to size
                    // appends, so a list of exactly 4 shows still gets ad 0 at its end. Once a
                    // slot is too far, every later slot is too, because the slot grows by five
                    // while the list grows by one at most.
                    if (recommentModel.getRecommend_show_list().size() >= (i + 1) * 4 + i) {
                        recommentModel.getRecommend_show_list().add((i + 1) * 4 + i, adData1);
                    }
                    break;
                case 2:
                    // Type 2 also copies the ad id and passes its whole data list on, uncut.
                    CommnetShowModel adData = new CommnetShowModel();
                    adData.setPic(recommentModel.getRecommend_ad_list().get(i).getAd_img());
                    adData.setUrl(recommentModel.getRecommend_ad_list().get(i).getAd_link());
                    adData.setType(recommentModel.getRecommend_ad_list().get(i).getAd_type());
                    adData.setAd_id(recommentModel.getRecommend_ad_list().get(i).getAd_id());
                    adData.setName(recommentModel.getRecommend_ad_list().get(i).getAd_name());
                    adData.setData(recommentModel.getRecommend_ad_list().get(i).getData());
                    if (recommentModel.getRecommend_show_list().size() >= (i + 1) * 4 + i) {
                        recommentModel.getRecommend_show_list().add((i + 1) * 4 + i, adData);
                    }
                    break;
                case 3:
                    CommnetShowModel adData2 = new CommnetShowModel();
                    adData2.setPic(recommentModel.getRecommend_ad_list().get(i).getAd_img());
                    adData2.setUrl(recommentModel.getRecommend_ad_list().get(i).getAd_link());
                    adData2.setType(recommentModel.getRecommend_ad_list().get(i).getAd_type());
                    adData2.setAd_id(recommentModel.getRecommend_ad_list().get(i).getAd_id());
                    adData2.setName(recommentModel.getRecommend_ad_list().get(i).getAd_name());
                    adData2.setVenueCount(recommentModel.getRecommend_ad_list().get(i).getCount());
                    // Type 3 keeps at most the first three data entries; subList gives a view
                    // backed by the ad's own data list, not a copy.
                    if (recommentModel.getRecommend_ad_list().get(i).getData().size() > 3) {
                        adData2.setData(recommentModel.getRecommend_ad_list().get(i).getData().subList(0, 3));
                    } else {
                        adData2.setData(recommentModel.getRecommend_ad_list().get(i).getData());
                    }
                    if (recommentModel.getRecommend_show_list().size() >= (i + 1) * 4 + i) {
                        recommentModel.getRecommend_show_list().add((i + 1) * 4 + i, adData2);
                    }
                    break;
                case 4:
                    CommnetShowModel adData3 = new CommnetShowModel();
                    adData3.setType(recommentModel.getRecommend_ad_list().get(i).getAd_type());
                    // Either branch below overwrites this first setData.
                    adData3.setData(recommentModel.getRecommend_ad_list().get(i).getData());
                    // Type 4 keeps at most four entries: more than three items (for example 7)
                    // gives subList(0, 4), and three or fewer are kept whole.
                    if (recommentModel.getRecommend_ad_list().get(i).getData().size() > 3) {
                        adData3.setData(recommentModel.getRecommend_ad_list().get(i).getData().subList(0, 4));
                    } else {
                        adData3.setData(recommentModel.getRecommend_ad_list().get(i).getData());
                    }
                    if (recommentModel.getRecommend_show_list().size() >= (i + 1) * 4 + i) {
                        recommentModel.getRecommend_show_list().add((i + 1) * 4 + i, adData3);
                    }
                    break;
            }
        }
    }

    /**
     * 获取更多的推荐商品数据
     */
    public void getMoreGoodsList(WebAddressModel address) {
        Map<String, String> map = new HashMap<>();
        if (address != null) {
            map.put("city_id", address.getCity_id());
            map.put("cityAdd", address.getAbbreviation());
        }
        // Asks for the page after the last one loaded, for example "2" right after a first-page
        // success.
        map.put("page", String.valueOf(page + 1));
        map.put("referer_type", "index");
        NetUtils.subscribe(NetUtils.getApiService().getRecommentData(setComment(map)),
                mView.bindToLife(), new ResponseResultListener<RecommentModel>() {
                    @Override
                    public void success(RecommentModel recommentModel) {
                        // page advances and ads are merged before the mView check, so a result
                        // that arrives with no view still counts as a loaded page.
                        page = page + 1;
                        // Ad slots are counted from the start of this page's show list, not from
                        // the whole list shown so far.
                        mangerAdData(recommentModel);
                        if (mView == null) {
                            return;
                        }
                        mView.setMoresList(recommentModel.getRecommend_show_list());
                    }

                    @Override
                    public void failure(ApiException error) {
                        mView.showError(error.getDisplayMessage());
                    }
                });
    }

    /**
     * 按城市和分类获取第一页列表
     */
    public void getShowListList(String areaId, String category) {
        Map<String, String> middleMap = new HashMap<>();
        // areaId goes in even when it is null; getMoreShowList leaves city_id out in that case.
        middleMap.put("city_id", areaId);
        middleMap.put("category", category);
        middleMap.put("page", "1");
        NetUtils.subscribe(NetUtils.getApiService().getRecommentData(setComment(middleMap))
                , mView.bindToLife(), new ResponseResultListener<RecommentModel>() {
                    @Override
                    public void success(RecommentModel recommentModel) {
                        page = 1;
                        //如果类型是2，则清空列表
                        if (recommentModel.getResult_type() == 2) {
                            recommentModel.getRecommend_show_list().clear();
                        }
                        // In this mode the show list reaches the view without any ads merged in.
                        mView.setShowList(recommentModel.getRecommend_show_list());
                    }

                    @Override
                    public void failure(ApiException error) {
                        mView.showError(error.getDisplayMessage());
                    }
                });
    }

    /**
     * 按城市和分类获取下一页列表
     */
    public void getMoreShowList(String areaId, String category) {
        Map<String, String> middleMap = new HashMap<>();
        // A null areaId leaves city_id out of the request entirely.
        if (areaId != null) {
            middleMap.put("city_id", areaId);
        }
        middleMap.put("category", category);
        middleMap.put("page", String.valueOf(page + 1));
        NetUtils.subscribe(NetUtils.getApiService().getRecommentData(setComment(middleMap))
                , mView.bindToLife(), new ResponseResultListener<RecommentModel>() {
                    @Override
                    public void success(RecommentModel recommentModel) {
                        page = page + 1;
                        // A missing show list returns here after page has already advanced, so the
                        // view is not told and the next call asks for the page after that.
                        if (recommentModel.getRecommend_show_list() == null) {
                            return;
                        }
                        if (mView == null) {
                            return;
                        }
                        mView.setMoresList(recommentModel.getRecommend_show_list());
                    }

                    @Override
                    public void failure(ApiException error) {
                        mView.showError(error.getDisplayMessage());
                    }
                });
    }
}
