/*
 * Shows the user's e-ticket list with pull-to-refresh and paging, backed by EticketListPresenter.
 * init sets up the list, an empty view with a login link and the listeners, then queues a message.
 * The handler sizes the fake status bar and asks the presenter for the first page. The presenter
 * answers through setETicketList, setETicketMoreList or showError, which update the adapter and
 * stop the refresh indicator. Tapping a row or one of its child views opens EticketDetailActivity
 * with that ticket's order_sn.
 */
package com.pelrovex.m.juoooapp.moudel.home.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.pelrovex.m.juoooapp.adapter.eticket.EticketListAdapter;
import com.pelrovex.m.juoooapp.base.BaseMvpFragment;
import com.pelrovex.m.juoooapp.model.eticket.ETicketListModel;
import com.pelrovex.m.juoooapp.moudel.eticket.EticketDetailActivity;
import com.pelrovex.m.juoooapp.moudel.eticket.EticketPV.EticketListPresenter;
import com.pelrovex.m.juoooapp.moudel.eticket.EticketPV.EticketListView;
import com.pelrovex.m.juoooapp.moudel.login.LoginFirstActivity;
import com.pelrovex.m.juoooapp.mvp.CreatePresenter;
import com.pelrovex.m.juoooapp.mvp.PresenterVariable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 电子票券
 */

@CreatePresenter(presenter = EticketListPresenter.class)
public class TicketHomeFragment extends BaseMvpFragment implements EticketListView {

    private static final String TAG = "com.pelrovex.m.juoooapp.moudel.home.fragment.TicketHomeFragment";
    @PresenterVariable
    EticketListPresenter eticketListPresenter;
    @BindView(R.id.fake_status_bar)
    View fakeStatusBar;
    @BindView(R.id.rv_ticket)
    RecyclerView rvTicket;
    @BindView(R.id.swip_ticket)
    SmartRefreshLayout swipTicket;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    Unbinder unbinder;
    private EticketListAdapter eticketListAdapter;
    /**
     * Login link inside the empty view; it is visible only when the presenter reports that the
     * user is logged out.
     */
    private TextView tvLogin;


    @Override
    protected void init() {
        handler.sendEmptyMessage(1);
        rvTicket.setLayoutManager(new LinearLayoutManager(mContext));
        eticketListAdapter = new EticketListAdapter();
        rvTicket.setAdapter(eticketListAdapter);
        // The adapter shows this view while it holds no items, so a logged-out user sees the login
        // link in place of tickets.
        View empty = getLayoutInflater().inflate(R.layout.item_empty_ticket, null);
        tvLogin = empty.findViewById(R.id.tv_login);
        eticketListAdapter.setEmptyView(empty);
        initListen();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Rect frame = new Rect();
            mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            // If the view was destroyed before the message ran, fakeStatusBar is null and the
            // handler returns, so no list request is made either.
            if(fakeStatusBar == null){
                return;
            }
            ViewGroup.LayoutParams layoutParams = fakeStatusBar.getLayoutParams();
            layoutParams.height = statusBarHeight;
            fakeStatusBar.setLayoutParams(layoutParams);
            fakeStatusBar.setBackgroundColor(Color.WHITE);
            getList();
        }
    };

    private void initListen() {
        //下拉刷新
        swipTicket.setOnRefreshListener(refreshLayout -> eticketListPresenter.getETicketList());
        //上拉加载
        eticketListAdapter.setOnLoadMoreListener(() -> eticketListPresenter.getMoreETicketList());
        // A click on tv_type or on any other child reaching this listener opens the same detail
        // screen as a row tap.
        eticketListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_type) {
                Bundle bundle = new Bundle();
                bundle.putString("order_sn",eticketListAdapter.getItem(position).getOrder_sn());
                skipAct(EticketDetailActivity.class,bundle);
            }else {
                Bundle bundle = new Bundle();
                bundle.putString("order_sn",eticketListAdapter.getItem(position).getOrder_sn());
                skipAct(EticketDetailActivity.class,bundle);
            }
        });
        eticketListAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("order_sn",eticketListAdapter.getItem(position).getOrder_sn());
            skipAct(EticketDetailActivity.class,bundle);
        });
        tvLogin.setOnClickListener(v -> skipAct(LoginFirstActivity.class));
    }

    /**
     * 获取列表数据
     */
    private void getList() {
        // Always requests the first page; later pages come through getMoreETicketList from the
        // load-more listener.
        eticketListPresenter.getETicketList();
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // Stops the pull-to-refresh spinner so a failed request does not leave it running.
        swipTicket.finishRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null, which the handler's null check relies on.
        unbinder.unbind();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_ticket;
    }

    @Override
    public void setETicketList(List<ETicketListModel.ListBean> list, boolean isMore, boolean isLogin) {
        swipTicket.finishRefresh();
        eticketListAdapter.setNewData(list);
        if (isMore){
            eticketListAdapter.setEnableLoadMore(true);
        }else {
            eticketListAdapter.loadMoreEnd();
        }
        tvLogin.setVisibility(isLogin ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setETicketMoreList(List<ETicketListModel.ListBean> list, boolean isMore) {
        Log.i("wxk",isMore?"更多" : "没有更多");
        eticketListAdapter.addData( list);
        eticketListAdapter.loadMoreComplete();
        if (!isMore){
            eticketListAdapter.loadMoreEnd();
        }
    }

    /**
     * Starts again from the first page, replacing the current list when the presenter answers.
     */
    public void refresh() {
        getList();
    }
}
