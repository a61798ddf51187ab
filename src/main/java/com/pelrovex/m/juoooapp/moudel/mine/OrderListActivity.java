/*
 * Shows the user's orders as a paged list. init attaches orderListAdapter to rvOrder and asks
 * OrderListPresenter for page 1. The presenter answers through setListData. Each load-more request
 * from the adapter goes to getOrderMoreList, which answers through setMoreListData or showError.
 * Only the adapter's load-more state is kept here; page numbers live in the presenter.
 */
package com.pelrovex.m.juoooapp.moudel.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.adapter.mine.OrderListAdapter;
import com.pelrovex.m.juoooapp.base.BaseMvpActivity;
import com.pelrovex.m.juoooapp.model.mine.OrderListModel;
import com.pelrovex.m.juoooapp.moudel.mine.orderListPV.OrderListPresenter;
import com.pelrovex.m.juoooapp.moudel.mine.orderListPV.OrderListView;
import com.pelrovex.m.juoooapp.mvp.CreatePresenter;
import com.pelrovex.m.juoooapp.mvp.PresenterVariable;

import java.util.List;

@CreatePresenter(presenter = OrderListPresenter.class)
public class OrderListActivity extends BaseMvpActivity implements OrderListView {
    @PresenterVariable
    OrderListPresenter orderListPresenter;
    @BindView(R.id.view_bar)
    View viewBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.swip_order_list)
    SwipeRefreshLayout swipOrderList;
    private OrderListAdapter orderListAdapter = new OrderListAdapter();

    @Override
    public void init() {
        initWhite();
        initback();
        setTitle("我的订单");
        initMore();
        // The first-page request is sent before the adapter is attached; its result replaces the
        // adapter's rows through setListData.
        orderListPresenter.getOrderList();
        rvOrder.setLayoutManager(new LinearLayoutManager(mContext));
        rvOrder.setAdapter(orderListAdapter);
        // When the adapter asks for more rows, the presenter fetches the next page, and
        // setMoreListData or showError then settles the adapter's load-more state.
        orderListAdapter.setOnLoadMoreListener(() -> orderListPresenter.getOrderMoreList(), rvOrder);
        swipOrderList.setColorSchemeResources(R.color.colorAccent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields; init uses rvOrder and swipOrderList, so it needs them bound
        // first.
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_order_list;
    }

    /**
     * A page failed: says why, and a later page can be asked for again.
     */
    @Override
    public void showError(String message) {
        showToast(message);
        orderListAdapter.loadMoreFail();
    }

    @Override
    public void setListData(List<OrderListModel.ListBean> list, boolean hasMore) {
        // setNewData replaces any rows already shown; hasMore is not read here.
        orderListAdapter.setNewData(list);
    }

    @Override
    public void setMoreListData(List<OrderListModel.ListBean> list, boolean hasMore) {
        orderListAdapter.addData(list);
        // hasMore is true when the page had at least one item, so an empty page (for example zero
        // orders returned for page 3) calls loadMoreEnd and marks the list as finished.
        if (hasMore) {
            orderListAdapter.loadMoreComplete();
        } else {
            orderListAdapter.loadMoreEnd();
        }
    }
}
