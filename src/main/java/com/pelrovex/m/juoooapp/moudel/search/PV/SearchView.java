/*
 * Callbacks for a search screen: queryData receives a list of query strings and setHostSearch a
 * list of SearchWordModel items.
 */
package com.pelrovex.m.juoooapp.moudel.search.PV;

import com.pelrovex.m.juoooapp.model.home.SearchWordModel;
import com.pelrovex.m.juoooapp.mvp.BaseMvpView;

import java.util.List;

public interface SearchView extends BaseMvpView {
    void queryData(List<String> queryList);
    void setHostSearch(List<SearchWordModel> hostSearch);
}
