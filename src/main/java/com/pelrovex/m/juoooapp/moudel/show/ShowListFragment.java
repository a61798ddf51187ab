/*
 * Shows one category's shows for one city in a two-column staggered grid, loading them through
 * RecommentListPresenter and getting them back through setShowList and setMoresList. The category
 * id and city id arrive as arguments from newInstance. init reads them, builds the list, sends the
 * first request and wires refresh, load-more, item clicks and scroll tracking. setCityId lets the
 * host switch city later while keeping the category. Views are bound in onCreateView and released
 * in onDestroyView, and code that touches rv, swip or viewBar depends on that window.
 */
package com.pelrovex.m.juoooapp.moudel.show;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.adapter.home.RecommentAdapter;
import com.pelrovex.m.juoooapp.base.BaseMvpFragment;
import com.pelrovex.m.juoooapp.base.CommentWebActivity;
import com.pelrovex.m.juoooapp.model.CommnetShowModel;
import com.pelrovex.m.juoooapp.moudel.recommentData.RecommentListPresenter;
import com.pelrovex.m.juoooapp.moudel.recommentData.RecommentListView;
import com.pelrovex.m.juoooapp.mvp.CreatePresenter;
import com.pelrovex.m.juoooapp.mvp.PresenterVariable;
import com.pelrovex.m.juoooapp.view.custom.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = {RecommentListPresenter.class})
public class ShowListFragment extends BaseMvpFragment implements RecommentListView  {
    @BindView(R.id.rv)
    RecyclerView rv;
    Unbinder unbinder;
    @BindView(R.id.swip)
    SmartRefreshLayout swip;
    @BindView(R.id.view_bar)
    View viewBar;
    private RecommentAdapter recommentAdapter;
    // Starts empty so that the adapter exists before any data arrives; the empty view covers the
    // time until the first page lands.
    private List<CommnetShowModel> showModels=new ArrayList<>();
    private String id;
    private String cityId;
    // Running sum of vertical scroll deltas since the listener was added, used to decide whether
    // viewBar is shown.
    private int scollY;
    // Packs id and cityId into the arguments; init reads them, and setCityId later overwrites
    // cityId there.
    public static ShowListFragment newInstance(String id, String cityId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("cityId", cityId);
        ShowListFragment fragment = new ShowListFragment(); //创建fragment对象
        fragment.setArguments(bundle);
        return fragment;
    }
    @PresenterVariable
    RecommentListPresenter recommentListPresenter;

    @Override
    protected void init() {
        id = getArguments().getString("id");
        // Along either branch cityId ends up equal to the cityId argument, which setCityId keeps
        // up to date.
        if (cityId==null){
            cityId = getArguments().getString("cityId");
        }else if (cityId!= getArguments().getString("cityId")){
            cityId = getArguments().getString("cityId");
        }
        StaggeredGridLayoutManager layoutManager=new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        recommentAdapter = new RecommentAdapter(showModels);
        rv.setAdapter(recommentAdapter);
        SpaceItemDecoration spaceItemDecoration=new SpaceItemDecoration(mContext,1);
        rv.addItemDecoration(spaceItemDecoration);
        // GAP_HANDLING_NONE stops the layout manager from shifting items between the two columns
        // to fill gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recommentAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recommentListPresenter.getShowListList(cityId,id);
        // The bar starts hidden, and only the scroll listener shows it again.
        viewBar.setVisibility(View.GONE);
        initListen();
        // The adapter shows this view while it has no items, e.g. after a first page comes back
        // empty.
        View view = getLayoutInflater().inflate(R.layout.item_empty_ticket, null);
        TextView tv_empty_tips = view.findViewById(R.id.tv_empty_tips);
        ImageView iv_empty = view.findViewById(R.id.iv_empty);
        tv_empty_tips.setText("暂无演出项目");
        iv_empty.setImageResource(R.mipmap.empty_show);
        recommentAdapter.setEmptyView(view);
        // City "0", the country-wide entry the host activity adds to its city list, turns on the
        // adapter's city display.
        recommentAdapter.setIsCityVisible(this.cityId.equals("0"));
    }

    // Called by the host activity when a city is chosen. A request is sent only once the views are
    // bound (rv is non-null).
    // A page not built yet keeps the city in its arguments for init.
    public void setCityId(String cityid) {
        this.cityId=cityid;
        getArguments().putString("cityId", cityid);
        if (rv!=null){
            recommentAdapter.setIsCityVisible(cityid.equals("0"));
            recommentListPresenter.getShowListList(cityid,id);
        }
    }

    private void initListen() {
        // Load-more and pull-to-refresh read the cityId field when they fire, so after setCityId
        // they use the new city.
        recommentAdapter.setOnLoadMoreListener(() ->  recommentListPresenter.getMoreShowList(cityId,id));
        swip.setOnRefreshListener(refreshLayout -> recommentListPresenter.getShowListList(cityId,id));
        recommentAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle=new Bundle();
            // A tap opens CommentWebActivity with the tapped item's url in the bundle.
            bundle.putString("url",recommentAdapter.getItem(position).getUrl());
            skipAct(CommentWebActivity.class,bundle);
        });
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Summing dy tracks the net offset from where tracking began. For example, 120
                // down and then 120 up gives 0, which hides the bar again.
                scollY +=dy;
                if (scollY>0){
                    viewBar.setVisibility(View.VISIBLE);
                }else{
                    viewBar.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // unbinder is kept so onDestroyView can clear the view fields; after that rv is null,
        // which is the condition setCityId checks.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void setShowList(List<CommnetShowModel> recommendHostList) {
        // finishRefresh stops the pull-to-refresh spinner. An empty first page ends load-more, so
        // no further page is requested.
        swip.finishRefresh();
        recommentAdapter.setNewData(recommendHostList);
        if (recommendHostList.size()>0){
            recommentAdapter.loadMoreComplete();
        }else {
            recommentAdapter.loadMoreEnd();
        }
    }

    @Override
    public void setMoresList(List<CommnetShowModel> recommendHostList) {
        recommentAdapter.addData(recommendHostList);
        // A non-empty page lets load-more fire again; an empty page marks the end of the list.
        if (recommendHostList.size()>0){
            recommentAdapter.loadMoreComplete();
        }else {
            recommentAdapter.loadMoreEnd();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.comment_recycler;
    }
}
