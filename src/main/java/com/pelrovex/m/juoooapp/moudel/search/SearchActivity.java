/*
 * Runs the search screen: the text box drives two presenters that report back through the
 * SearchView and RecommentView callbacks. SearchPresenter stores, checks and deletes saved history
 * words and loads hot-search words. RecommentPresenter runs show searches and loads further pages.
 * Both search calls take searchMap, a shared map of query parameters built up over the activity's
 * life. Non-blank text in the box runs a search and shows the results list. Blank text switches
 * back to the history panel. init must call initRv before initListen, because the listeners attach
 * to adapters that initRv creates.
 */
package com.pelrovex.m.juoooapp.moudel.search;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.jaeger.library.StatusBarUtil;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.adapter.HostSearchAdapter;
import com.pelrovex.m.juoooapp.adapter.SearchAdapter;
import com.pelrovex.m.juoooapp.adapter.home.RecommentAdapter;
import com.pelrovex.m.juoooapp.base.BaseMvpActivity;
import com.pelrovex.m.juoooapp.base.CommentWebActivity;
import com.pelrovex.m.juoooapp.model.CommnetShowModel;
import com.pelrovex.m.juoooapp.model.home.SearchWordModel;
import com.pelrovex.m.juoooapp.model.web.LocationModel;
import com.pelrovex.m.juoooapp.moudel.search.PV.RecommentPresenter;
import com.pelrovex.m.juoooapp.moudel.search.PV.RecommentView;
import com.pelrovex.m.juoooapp.moudel.search.PV.SearchPresenter;
import com.pelrovex.m.juoooapp.moudel.search.PV.SearchView;
import com.pelrovex.m.juoooapp.mvp.CreatePresenter;
import com.pelrovex.m.juoooapp.mvp.PresenterVariable;
import com.pelrovex.m.juoooapp.view.custom.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@CreatePresenter(presenter = {SearchPresenter.class, RecommentPresenter.class})
public class SearchActivity extends BaseMvpActivity implements SearchView,RecommentView {
    // Location and phone-state permissions, a request code for them and the prompt text, exposed
    // as public constants.
    public static final String PERMISSION_STAR_MSG = "APP需要获取相关权限";
    public static final int PERMISSION_STAR_CODE = 0x2712;
    public static final String[] PERMISSION_STAR = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE};
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.rv_search_history)
    RecyclerView rvSearchHistory;
    @BindView(R.id.ll_search_history)
    LinearLayout llSearchHistory;
    @BindView(R.id.rv_search_host)
    RecyclerView rvSearchHost;
    @BindView(R.id.ll_search_host)
    LinearLayout llSearchHost;
    @BindView(R.id.rv_show)
    RecyclerView rvShow;
    @BindView(R.id.swip_search)
    SmartRefreshLayout swipSearch;
    @PresenterVariable
    SearchPresenter searchPresenter;
    @BindView(R.id.ns_history)
    NestedScrollView nsHistory;
    private RecommentAdapter recommentTopAdapter;
    private SearchAdapter searchAdapter;
    private HostSearchAdapter searchHostAdapter;
    // Every search and load-more call sends this map. init adds sort_type "1", getSearchData
    // copies intent extras, and searchShow overwrites "keywords". Entries are never removed, so
    // extras and the sort type carry over into every later search.
    private Map<String, String> searchMap = new HashMap<>();
    // The next three lists are the adapters' own backing lists, so callbacks refill them in place
    // and never replace them.
    private List<String> history = new ArrayList<>();
    private List<CommnetShowModel> CommnetShowModels = new ArrayList<>();
    private List<SearchWordModel> hostSearchData = new ArrayList<>();
    private String key;
    private LocationModel locationModel;
    // The no-results view shown as a header above the result grid. It is inflated once and then
    // added or removed as needed.
    private View headView;
    @PresenterVariable
    RecommentPresenter recommentListPresenter;

    @Override
    public void init() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        initRv();
        initListen();
        // An empty query argument loads the saved history into queryData.
        searchPresenter.queryData("");
        searchPresenter.getHostSearch();
        searchMap.put("sort_type","1");
        getSearchData();
    }

    // Runs an initial search from intent extras, but only when there are more than one. For
    // example, extras {keywords:"jazz", category:"2"} are both copied into searchMap and a search
    // is run. Setting the text then fires the TextWatcher, which calls searchShow with the trimmed
    // "jazz" and searches again. A single extra is ignored.
    private void getSearchData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null&&bundle.keySet()!=null&&bundle.keySet().size()>1) {
            for (String key : bundle.keySet()) {
                searchMap.put(key,bundle.getString(key));
            }
            recommentListPresenter.searchListList(searchMap,locationModel);
            if (searchMap.containsKey("keywords")){
                etSearch.setText(searchMap.get("keywords"));
            }
        }
    }


    // Builds the three lists: history and hot words as left-aligned wrapping rows of chips, and
    // results as a two-column staggered grid.
    private void initRv() {
        FlexboxLayoutManager managerHistory = new FlexboxLayoutManager(mContext);
        managerHistory.setFlexDirection(FlexDirection.ROW);
        managerHistory.setFlexWrap(FlexWrap.WRAP);
        managerHistory.setJustifyContent(JustifyContent.FLEX_START);
        rvSearchHistory.setLayoutManager(managerHistory);
        searchAdapter = new SearchAdapter(history);
        rvSearchHistory.setAdapter(searchAdapter);
        FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        rvSearchHost.setLayoutManager(manager);
        searchHostAdapter = new HostSearchAdapter(hostSearchData);
        rvSearchHost.setAdapter(searchHostAdapter);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvShow.setLayoutManager(layoutManager);
        recommentTopAdapter = new RecommentAdapter(CommnetShowModels);
        rvShow.setAdapter(recommentTopAdapter);
        rvShow.addItemDecoration(new SpaceItemDecoration(mContext, 1));
        // The parent is passed only to get layout params. With attach set to false, the header is
        // not added to the view tree until recommentList adds it.
        headView = getLayoutInflater().inflate(R.layout.layout_no_search_data, (ViewGroup) rvShow.getParent(), false);

    }

    // Wires the input box, chips, paging, refresh, clear, cancel and result clicks.
    private void initListen() {
        /*软键盘点击确定的监听*/
        etSearch.setOnKeyListener((v, keyCode, event) -> {
            // Acts only on the ENTER key-down, so the matching key-up is ignored. Every path
            // returns false, so the key event is not consumed.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Blank text runs a blank-keyword search. Non-blank text is saved to history
                // unless it is already stored, and history is then reloaded. The search for
                // non-blank text has already been run by the TextWatcher.
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    searchShow(etSearch.getText().toString().trim());
                }else {
                    if (searchPresenter.hasData(etSearch.getText().toString().trim())) {
                        return false;
                    }
                    searchPresenter.insertData(etSearch.getText().toString().trim());
                    searchPresenter.queryData("");
                }
                return false;
            }
            return false;
        });
        // Clears stored history and reloads it. queryData then receives an empty list and hides
        // the history section.
        ivDel.setOnClickListener(v -> {
            searchPresenter.deleteData();

            searchPresenter.queryData("");
        });
        // A hot word with a non-empty URL opens that URL. Otherwise its word goes into the search
        // box, and the TextWatcher then runs the search.
        searchHostAdapter.setOnItemChickLiten(model -> {
            if (model.getUrl()!=null&&!TextUtils.isEmpty(model.getUrl())) {
                jumpAct(model.getUrl());
            } else {
                etSearch.setText(model.getWord());
            }

        });
        // Tapping a history chip fills the box and, through the TextWatcher, searches for it.
        searchAdapter.setOnItemChickLiten(key -> etSearch.setText(key));

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // A search request goes out after every edit that leaves non-blank text. For example,
            // typing "abc" sends searches for "a", "ab" and "abc".
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    ivClean.setVisibility(View.GONE);
                    nsHistory.setVisibility(View.VISIBLE);
                    swipSearch.setVisibility(View.GONE);
                }else {
                    ivClean.setVisibility(View.VISIBLE);
                    searchShow(etSearch.getText().toString().trim());
                }
            }
        });
        // Further pages reuse searchMap, so paging keeps the current keyword, sort type and intent
        // filters.
        recommentTopAdapter.setOnLoadMoreListener(() -> {
            recommentListPresenter.searchMoreShowList(searchMap);
        });
        // Pull-to-refresh reruns the first page with the same parameters.
        swipSearch.setOnRefreshListener(refreshLayout -> {
            recommentListPresenter.searchListList(searchMap,locationModel);
        });
        ivClean.setOnClickListener(v -> {
            etSearch.setText("");
        });
        tvCancel.setOnClickListener(v -> finish());
        // Opens the tapped show's URL in CommentWebActivity under the "url" key.
        recommentTopAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("url",recommentTopAdapter.getItem(position).getUrl());
            skipAct(CommentWebActivity.class, bundle);
        });
    }

    // Records the keyword and replaces only the "keywords" entry, so other parameters stay in
    // force.
    private void searchShow(String key) {
        this.key = key;
        searchMap.put("keywords",key);
        recommentListPresenter.searchListList(searchMap,locationModel);
    }


    // Replaces the history list in place so the adapter sees the change, and hides the whole
    // history section when it is empty.
    @Override
    public void queryData(List<String> data) {
        history.clear();
        history.addAll(data);
        searchAdapter.notifyDataSetChanged();
        if (history.size() <= 0) {
            llSearchHistory.setVisibility(View.GONE);
        } else {
            llSearchHistory.setVisibility(View.VISIBLE);
        }
    }

    // Replaces the hot-word list in place and refreshes its adapter.
    @Override
    public void setHostSearch(List<SearchWordModel> data) {
        hostSearchData.clear();
        hostSearchData.addAll(data);
        searchHostAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's window through
        // SearchActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    // Handles a first page of results. The header is always removed first, so the add below cannot
    // attach it twice. The history panel is then swapped for the results list, and refreshing
    // stops.
    @Override
    public void recommentList(List<CommnetShowModel> dataModels, boolean isClassify) {
        recommentTopAdapter.removeHeaderView(headView);
        // The no-results header is shown only when isClassify is false, that is when result_type
        // was not 1.
        if (isClassify) {
            recommentTopAdapter.removeHeaderView(headView);
        } else {
            recommentTopAdapter.addHeaderView(headView);
        }
        nsHistory.setVisibility(View.GONE);
        swipSearch.setVisibility(View.VISIBLE);
        swipSearch.finishRefresh();
        recommentTopAdapter.setIsCityVisible(true);
        // setNewData replaces any earlier pages. An empty first page ends load-more at once, and a
        // non-empty page allows the next load.
        recommentTopAdapter.setNewData(dataModels);
        if (dataModels.size() > 0) {
            recommentTopAdapter.loadMoreComplete();
        } else {
            recommentTopAdapter.loadMoreEnd();
        }
    }

    // A failed search stops the refresh spinner.
    @Override
    public void showError(String msg) {
        swipSearch.finishRefresh();
    }

    // Puts the adapter's load-more footer into its failed state when fetching a further page
    // fails.
    @Override
    public void recommentMoreFail() {
        recommentTopAdapter.loadMoreFail();
    }

    // Appends a further page to the list. An empty page marks the end of the results, so no more
    // loads are triggered.
    @Override
    public void recommentMoresList(List<CommnetShowModel> dataModels) {
        recommentTopAdapter.addData(dataModels);
        if (dataModels.size() > 0) {
            recommentTopAdapter.loadMoreComplete();
        } else {
            recommentTopAdapter.loadMoreEnd();
        }
    }
}
