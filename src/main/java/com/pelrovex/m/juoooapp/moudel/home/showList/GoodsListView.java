/*
 * Callbacks that deliver a first list of HomeGoodsModel items and then further lists loaded after
 * it.
 */
package com.pelrovex.m.juoooapp.moudel.home.showList;

import com.pelrovex.m.juoooapp.model.home.HomeGoodsModel;
import com.pelrovex.m.juoooapp.mvp.BaseMvpView;

import java.util.List;

public interface GoodsListView extends BaseMvpView{
    void setGoodsList(List<HomeGoodsModel> categroyGoodsModelList);

    void setMoresList(List<HomeGoodsModel> categroyGoodsModelList);
}
