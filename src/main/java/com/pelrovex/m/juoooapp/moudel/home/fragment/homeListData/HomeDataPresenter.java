/*
 * Loads each section of the home screen from the API and hands the result to the attached
 * HomeDataView, with one independent request per section. Each request sends referer 7 and, when a
 * location model is given, its city id and abbreviation. On success the data is shown and then
 * written as fastjson text to a named cache entry. On failure that entry is read back and shown
 * instead, and an error appears only when no entry exists. Because the cache holds data after it
 * has been filtered or reshaped, the fallback paths show it as is. mView must be attached before
 * any call, since every request uses mView.bindToLife().
 */
package com.pelrovex.m.juoooapp.moudel.home.fragment.homeListData;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.pelrovex.m.juoooapp.model.WebAddressModel;
import com.pelrovex.m.juoooapp.model.home.HomeDataModel;
import com.pelrovex.m.juoooapp.model.home.HomeHostModel;
import com.pelrovex.m.juoooapp.model.home.HomeShowModel;
import com.pelrovex.m.juoooapp.model.home.HomeTourListModel;
import com.pelrovex.m.juoooapp.model.home.HomeVipModel;
import com.pelrovex.m.juoooapp.mvp.BasePresenter;
import com.pelrovex.m.juoooapp.net.NetUtils;
import com.pelrovex.m.juoooapp.net.retrofit.ApiException;
import com.pelrovex.m.juoooapp.net.retrofit.ResponseResultListener;
import com.pelrovex.m.juoooapp.utils.CacheUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeDataPresenter extends BasePresenter<HomeDataView> {
    /**
     * 首页轮播图、广告图、按钮、图标
     */
    public void getHomeData(WebAddressModel model) {
        // The parameter map is rebuilt on every call. When model is null, only referer is sent and
        // the city parameters are left out.
        HashMap<String, String> maps = new HashMap<>();
        maps.put("referer", "7");
        if (model != null) {
            maps.put("city_id", model.getCity_id());
            maps.put("abbreviation", model.getAbbreviation());
        }
        NetUtils.subscribe(NetUtils.getApiService().getHomeData(maps), mView.bindToLife(), new ResponseResultListener<HomeDataModel>() {
            @Override
            public void success(HomeDataModel homeDataModel) {
                // initData runs before the write, so the cached object already carries the
                // operation item types that initData set.
                initData(homeDataModel);
                CacheUtils.writeJson(JSON.toJSONString(homeDataModel), "homedata", mContext);
            }

            @Override
            public void failure(ApiException e) {
                // The cache key is "homedata". A null read means nothing has been cached yet, so
                // the error is shown and no section is filled.
                String json = CacheUtils.readJson("homedata", mContext);

                if (json != null) {
                    HomeDataModel homeDataModel = JSON.parseObject(json, HomeDataModel.class);
                    initData(homeDataModel);
                } else {
                    mView.showError(e.getDisplayMessage());
                }

            }
        });
    }

    /**
     * 首页热门演出
     */
    public void getHomeHostData(WebAddressModel model) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("referer", "7");
        if (model != null) {
            maps.put("city_id", model.getCity_id());
            maps.put("cityAdd", model.getAbbreviation());
        }
        NetUtils.subscribe(NetUtils.getApiService().getHomeHostData(maps), mView.bindToLife(), new ResponseResultListener<HomeHostModel>() {
            @Override
            public void success(HomeHostModel homeHostModel) {
                // A hot list with fewer than five entries is emptied rather than shown partly. For
                // example, four entries become zero. The emptied model is still passed to the view
                // and cached.
                if (homeHostModel.getHots_show_list().size() < 5) {
                    homeHostModel.getHots_show_list().clear();
                }
                mView.setHostData(homeHostModel);
                CacheUtils.writeJson(JSON.toJSONString(homeHostModel), "homeHostModel", mContext);
            }

            @Override
            public void failure(ApiException e) {
                // The cached model was filtered before it was written, so the five-item rule is
                // not applied again here.
                String json = CacheUtils.readJson("homeHostModel", mContext);
                if (json != null) {
                    HomeHostModel homeHostModel = JSON.parseObject(json, HomeHostModel.class);
                    mView.setHostData(homeHostModel);
                } else
                    mView.showError(e.getDisplayMessage());
            }
        });
    }

    /**
     * 首页巡演列表
     */
    public void getHomeTourData(WebAddressModel model) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("referer", "7");
        if (model != null) {
            maps.put("city_id", model.getCity_id());
            maps.put("cityAdd", model.getAbbreviation());
        }
        NetUtils.subscribe(NetUtils.getApiService().getHomeTourData(maps), mView.bindToLife(), new ResponseResultListener<HomeTourListModel>() {

            @Override
            public void success(HomeTourListModel homeTourListModel) {
                mView.setTourData(homeTourListModel);
                CacheUtils.writeJson(JSON.toJSONString(homeTourListModel), "homeTourListModel", mContext);
            }

            @Override
            public void failure(ApiException e) {
                String json = CacheUtils.readJson("homeTourListModel", mContext);
                if (json != null) {
                    HomeTourListModel homeTourListModel = JSON.parseObject(json, HomeTourListModel.class);
                    mView.setTourData(homeTourListModel);
                } else {
                    mView.showError(e.getDisplayMessage());
                }
            }
        });
    }

    /**
     * 首页VIP列表
     */
    public void getHomeVipData(WebAddressModel model) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("referer", "7");
        if (model != null) {
            maps.put("city_id", model.getCity_id());
            maps.put("cityAdd", model.getAbbreviation());
        }
        NetUtils.subscribe(NetUtils.getApiService().getHomeVipData(maps), mView.bindToLife(), new ResponseResultListener<HomeVipModel>() {
            @Override
            public void success(HomeVipModel homeVipModel) {
                // Only the inner list is shown and cached, not the whole HomeVipModel. That is why
                // the fallback parses a JSON array of ShowInfoBean rather than a HomeVipModel.
                mView.setVipData(homeVipModel.getAllList());
                CacheUtils.writeJson(JSON.toJSONString(homeVipModel.getAllList()), "HomeVipModel", mContext);
            }

            @Override
            public void failure(ApiException e) {
                String json = CacheUtils.readJson("HomeVipModel", mContext);

                if (json != null) {
                    List<HomeVipModel.ShowInfoBean> showInfoBeans = JSON.parseArray(json, HomeVipModel.ShowInfoBean.class);
                    mView.setVipData(showInfoBeans);
                } else {
                    mView.showError(e.getDisplayMessage());
                }

            }
        });
    }

    /**
     * 首页节目列表
     */
    public void getHomeShowListData(WebAddressModel model) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("referer", "7");
        if (model != null) {
            maps.put("city_id", model.getCity_id());
            maps.put("cityAdd", model.getAbbreviation());
        }
        NetUtils.subscribe(NetUtils.getApiService().getHomeShowData(maps), mView.bindToLife(), new ResponseResultListener<List<HomeShowModel>>() {
            @Override
            public void success(List<HomeShowModel> homeShowModels) {
                // Only groups with at least five items are kept. The first item moves into
                // listBean and is removed from the group's list. For example, a group of 6 becomes
                // a head item plus 5 list items. A group of 4 is dropped entirely, and so is its
                // head.
                List<HomeShowModel> dataList = new ArrayList<>();
                for (HomeShowModel homeShowModel : homeShowModels) {
                    if (homeShowModel.getList().size() >= 5) {
                        homeShowModel.setListBean(homeShowModel.getList().get(0));
                        homeShowModel.getList().remove(0);
                        dataList.add(homeShowModel);
                    }
                }
                mView.setShowListData(dataList);
                // The reshaped list is cached, so the fallback below must not split the head item
                // off a second time.
                CacheUtils.writeJson(JSON.toJSONString(dataList), "HomeShowModelList", mContext);

            }

            @Override
            public void failure(ApiException e) {
                // The failure message is logged before any cache is tried, so it is recorded even
                // when cached data hides the error from the user.
                Log.e("dev_a", "" + e.getDisplayMessage());
                String json = CacheUtils.readJson("HomeShowModelList", mContext);
                if (json != null) {
                    List<HomeShowModel> dataList = JSON.parseArray(json, HomeShowModel.class);
                    mView.setShowListData(dataList);
                } else {
                    mView.showError(e.getDisplayMessage());
                }
            }
        });

    }

    /**
     * Pushes banners and categories to the view, then assigns each operation item a type from the
     * size of the list, then sends the operations, ads and top icons. A size of 3 or 6 gives every
     * item type 2. A size of 5 gives indices 0 and 1 type 1 and indices 2 to 4 type 2. Any other
     * size, zero included, gives every item type 1.
     */
    private void initData(HomeDataModel homeDataModel) {
        mView.setBanderData(homeDataModel.getSlide_list());
        mView.setShowTypeData(homeDataModel.getClassify_list());
        if (homeDataModel.getOperation_list().size() == 3) {
            for (int i = 0; i < homeDataModel.getOperation_list().size(); i++) {
                homeDataModel.getOperation_list().get(i).setType(2);
            }
        } else if (homeDataModel.getOperation_list().size() == 5) {
            for (int i = 0; i < homeDataModel.getOperation_list().size(); i++) {
                homeDataModel.getOperation_list().get(i).setType(i < 2 ? 1 : 2);
            }
        } else if (homeDataModel.getOperation_list().size() == 6) {
            for (int i = 0; i < homeDataModel.getOperation_list().size(); i++) {
                homeDataModel.getOperation_list().get(i).setType(2);
            }
        } else {
            for (int i = 0; i < homeDataModel.getOperation_list().size(); i++) {
                homeDataModel.getOperation_list().get(i).setType(1);
            }
        }
        // The types have to be set before this call, because the view receives the same item
        // objects that were just changed.
        mView.setOperate(homeDataModel.getOperation_list());
        mView.setAdData(homeDataModel.getAd_list(), homeDataModel.getTop_icon());
    }


}
