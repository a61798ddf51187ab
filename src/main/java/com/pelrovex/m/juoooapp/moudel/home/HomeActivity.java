/*
 * Shows a pull-to-refresh list of goods backed by the injected presenter, which reports back
 * through setGoodsList and setMoresList. init builds the adapter, requests the first list, then
 * wires listeners. A refresh requests the list again and replaces the adapter data. A load-more
 * request goes through the handler after a delay, and its results are appended.
 */
package com.pelrovex.m.juoooapp.moudel.home;

import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.adapter.home.HomeGoodsListAdapter;
import com.pelrovex.m.juoooapp.base.BaseMvpActivity;
import com.pelrovex.m.juoooapp.model.home.HomeGoodsModel;
import com.pelrovex.m.juoooapp.moudel.home.showList.GoodsListPresenter;
import com.pelrovex.m.juoooapp.moudel.home.showList.GoodsListView;
import com.pelrovex.m.juoooapp.mvp.CreatePresenter;
import com.pelrovex.m.juoooapp.mvp.PresenterVariable;

import java.util.List;

@CreatePresenter(presenter = GoodsListPresenter.class)
public class HomeActivity extends BaseMvpActivity implements GoodsListView {

    @BindView(R.id.swip) SwipeRefreshLayout swip;
    @BindView(R.id.rv) RecyclerView rv;

    private HomeGoodsListAdapter homeGoodsListAdapter;
    private int page = 1;
    @PresenterVariable GoodsListPresenter goodsListPresenter;

    @Override
    protected int getContentView() {
        return R.layout.activity_home;
    }

    @Override
    public void init() {
        homeGoodsListAdapter = new HomeGoodsListAdapter();
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(homeGoodsListAdapter);
        // initListen must run after the adapter is created, because it registers the load-more
        // listener on that adapter.
        goodsListPresenter.getGoodsList();
        initListen();
    }

    private void initListen(){
        swip.setOnRefreshListener(() -> goodsListPresenter.getGoodsList());
        // Waits 1000 ms before fetching more; the message code 1 is never read by handleMessage.
        homeGoodsListAdapter.setOnLoadMoreListener(() -> handler.sendEmptyMessageDelayed(1,1000));
    }

    @Override
    public void setGoodsList(List<HomeGoodsModel> homeGoodsModels) {
        // Stops the refresh spinner both for a swipe refresh and for the first load.
        swip.setRefreshing(false);
        homeGoodsListAdapter.setNewData(homeGoodsModels);
    }

    @Override
    public void setMoresList(List<HomeGoodsModel> homeGoodsModels) {
        homeGoodsListAdapter.addData(homeGoodsModels);
        // Marks the current load as finished so the adapter can raise the next load-more.
        homeGoodsListAdapter.loadMoreComplete();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            goodsListPresenter.getMoreGoodsList();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message, so a queued load-more cannot reach the
        // presenter after destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
