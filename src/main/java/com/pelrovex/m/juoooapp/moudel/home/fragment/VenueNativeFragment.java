/*
 * Shows a native, paged list of venues loaded by VenuePresenter, which returns results through the
 * VenueView callbacks. init sizes the fake status bar, attaches the adapter and requests the first
 * page, then wires pull-to-refresh to reload page one and the adapter's load-more to fetch further
 * pages. Tapping an item or its search link opens the given URL in CommentWebActivity.
 */
package com.pelrovex.m.juoooapp.moudel.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.adapter.home.HomeHostVenueAdapter;
import com.pelrovex.m.juoooapp.base.BaseMvpFragment;
import com.pelrovex.m.juoooapp.base.CommentWebActivity;
import com.pelrovex.m.juoooapp.model.home.HomeHostVenueModel;
import com.pelrovex.m.juoooapp.moudel.home.fragment.venueListPV.VenuePresenter;
import com.pelrovex.m.juoooapp.moudel.home.fragment.venueListPV.VenueView;
import com.pelrovex.m.juoooapp.mvp.CreatePresenter;
import com.pelrovex.m.juoooapp.mvp.PresenterVariable;
import com.pelrovex.m.juoooapp.utils.StatusAppUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

@CreatePresenter(presenter = VenuePresenter.class)
public class VenueNativeFragment extends BaseMvpFragment implements VenueView {
    @BindView(R.id.fake_status_bar)
    View fakeStatusBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Set in onCreateView and released in onDestroyView; the bound views are only usable in
     * between.
     */
    Unbinder unbinder;
    /**
     * Supplied through the PresenterVariable annotation; init calls it directly, so it must
     * already be set by then.
     */
    @PresenterVariable
    VenuePresenter venuePresenter;
    @BindView(R.id.rv_venue)
    RecyclerView rvVenue;
    @BindView(R.id.swip_venue)
    SmartRefreshLayout swipVenue;
    private HomeHostVenueAdapter homeHostVenueAdapter;

    @Override
    protected void init() {
        // Uses the status bar height from StatusAppUtils rather than measuring the window frame.
        ViewGroup.LayoutParams lp = fakeStatusBar.getLayoutParams();
        lp.height = StatusAppUtils.getStatusBarHeight2(mContext);
        fakeStatusBar.setLayoutParams(lp);
        rvVenue.setLayoutManager(new LinearLayoutManager(mContext));
        homeHostVenueAdapter = new HomeHostVenueAdapter(true);
        rvVenue.setAdapter(homeHostVenueAdapter);
        // The first page is requested only after the adapter is attached, because setVenueData
        // writes into it.
        venuePresenter.getVenueList();
        initListen();
    }

    private void initListen() {
        swipVenue.setOnRefreshListener(refreshLayout -> {
            venuePresenter.getVenueList();
        });
        homeHostVenueAdapter.setOnLoadMoreListener(() -> {
            venuePresenter.getVenueMoreList();
        }, rvVenue);
        homeHostVenueAdapter.setJumpListen(new HomeHostVenueAdapter.OnJumpClickUrlListen() {
            @Override
            public void jumpUrl(String url) {
                sktWeb(url);
            }

            @Override
            public void jumpSearch(String url) {
                sktWeb(url);
            }
        });
    }

    public void sktWeb(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        skipAct(CommentWebActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_venue;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void setVenueData(List<HomeHostVenueModel.TheatreListBean> list, boolean isMore) {
        // Stops the refresh spinner and replaces every row with the first page; isMore decides
        // whether load-more stays enabled or the list is marked as ended.
        swipVenue.finishRefresh();
        homeHostVenueAdapter.setNewData(list);
        if (isMore) {
            homeHostVenueAdapter.setEnableLoadMore(true);
        } else {
            homeHostVenueAdapter.loadMoreEnd();
        }
    }

    @Override
    public void setMoreVenueData(List<HomeHostVenueModel.TheatreListBean> list, boolean isMore) {
        // Appends the next page and clears the load-more progress, then either re-enables
        // load-more or marks the end when isMore is false.
        homeHostVenueAdapter.addData(list);
        homeHostVenueAdapter.loadMoreComplete();
        if (isMore) {
            homeHostVenueAdapter.setEnableLoadMore(true);
        } else {
            homeHostVenueAdapter.loadMoreEnd();
        }
    }
}
