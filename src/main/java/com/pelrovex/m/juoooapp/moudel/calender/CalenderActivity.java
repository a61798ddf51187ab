/*
 * Runs the show-calendar screen: a header of month pages, category tabs, a city drawer and a show
 * list below them. init asks the presenters for show types, host cities and calendar dates, and
 * their callbacks fill the tabs, the city grid and the month fragments. Three shared filters,
 * cityId, categoryId and dateInfo, hold the current query. A tab change, a confirmed city, a
 * tapped day (setTimeData) or a pull-to-refresh each update them and call getList, whose results
 * replace the list in setShowList. Load-more sends the same filters and appends results in
 * setMoresList.
 */
package com.pelrovex.m.juoooapp.moudel.calender;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.androidkun.xtablayout.XTabLayout;
import com.jaeger.library.StatusBarUtil;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.adapter.calender.ShowCalenderPagerAdapter;
import com.pelrovex.m.juoooapp.adapter.home.RecommentTopAdapter;
import com.pelrovex.m.juoooapp.adapter.showType.CitySelectAdapter;
import com.pelrovex.m.juoooapp.base.BaseMvpActivity;
import com.pelrovex.m.juoooapp.base.CommentWebActivity;
import com.pelrovex.m.juoooapp.model.CommnetShowModel;
import com.pelrovex.m.juoooapp.model.WebAddressModel;
import com.pelrovex.m.juoooapp.model.calender.CalenderViewPagerModel;
import com.pelrovex.m.juoooapp.model.calender.DateInfo;
import com.pelrovex.m.juoooapp.model.comment.HostCityModel;
import com.pelrovex.m.juoooapp.model.showType.ShowTypeModel;
import com.pelrovex.m.juoooapp.moudel.PV.hostCityPV.HostCityPresenter;
import com.pelrovex.m.juoooapp.moudel.PV.hostCityPV.HostCityView;
import com.pelrovex.m.juoooapp.moudel.calender.PV.CalenderPresenter;
import com.pelrovex.m.juoooapp.moudel.calender.PV.CalenderView;
import com.pelrovex.m.juoooapp.moudel.show.showTypePV.ShowTypePresenter;
import com.pelrovex.m.juoooapp.moudel.show.showTypePV.ShowTypeView;
import com.pelrovex.m.juoooapp.mvp.CreatePresenter;
import com.pelrovex.m.juoooapp.mvp.PresenterVariable;
import com.pelrovex.m.juoooapp.utils.DateUtils;
import com.pelrovex.m.juoooapp.utils.SPUtils;
import com.pelrovex.m.juoooapp.view.custom.MyViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 演出日历界面
 */
@CreatePresenter(presenter = {ShowTypePresenter.class, HostCityPresenter.class, CalenderPresenter.class})
public class CalenderActivity extends BaseMvpActivity implements ShowTypeView, HostCityView, CalenderView {
    @BindView(R.id.view_bar)
    View viewBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tab)
    XTabLayout tab;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.rv_city)
    RecyclerView rvCity;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.navigationView)
    DrawerLayout navigationView;
    @BindView(R.id.rv_calender)
    RecyclerView rvCalender;
    @BindView(R.id.swip_calender)
    SmartRefreshLayout swipCalender;

    // Adapter for the show list; initHead adds the calendar pager to it as a header, so the
    // calendar scrolls with the list.
    private RecommentTopAdapter recommentTopAdapter;
    private ImageView btNext;
    private ImageView btPrevious;
    private TextView tvNoMore;
    private MyViewPager viewPager;
    // Selected day, whose date is sent as start_time. It stays null until setCalenderDate finds
    // the current day or a fragment reports a tap.
    private DateInfo dateInfo;
    public static int CHANGE_DATA;

    // data
    private String cityId = "0";//城市id
    // "0" matches the "全部" entry that setShowType puts first, so it means every category.
    private String categoryId = "0";//演出类型id
    // One fragment per month, in presenter order. Indexes match ViewPager positions, which the
    // arrow icons and onPageSelected rely on.
    private List<CalenderFragment> fragments = new ArrayList<>();
    private CitySelectAdapter citySelectAdapter;
    @PresenterVariable
    ShowTypePresenter showTypePresenter;
    @PresenterVariable
    HostCityPresenter hostCityPresenter;
    @PresenterVariable
    CalenderPresenter calenderPresenter;
    private WebAddressModel webAddressModel;
    // Tab positions index straight into this list because setShowType adds tabs in the same order;
    // index 0 is the synthetic "全部" entry.
    private List<ShowTypeModel> showTypeModels = new ArrayList<>();

    @Override
    public void init() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        initback();
        setTitle("演出日历");
        initMore();
        showTypePresenter.getShowTypeList();
        hostCityPresenter.getHostCity();
        // Locked closed so swiping cannot open the city drawer; the address row opens it in code
        // and Sure closes it.
        navigationView.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        rvCity.setLayoutManager(gridLayoutManager);
        citySelectAdapter = new CitySelectAdapter();
        rvCity.setAdapter(citySelectAdapter);
        initHead();
        initListen();
        // Restore the last stored city. If setHostCity runs before this block, webAddressModel
        // is still null and the first city is selected.
        if (SPUtils.get(mContext, "address", "") == null || TextUtils.isEmpty((String) SPUtils.get(mContext, "address", ""))) {
            tvAddress.setText("全国");
            cityId = "0";
        } else {
            webAddressModel = JSON.parseObject((String) SPUtils.get(mContext, "address", ""), WebAddressModel.class);
            tvAddress.setText(webAddressModel.getCity_name());
            cityId = webAddressModel.getCity_id();
        }
    }

    // Inflates the calendar header against the list's parent for layout params without attaching
    // it, because the adapter adds it as a header. It then requests the month data, which arrives
    // in setCalenderDate.
    private void initHead() {
        rvCalender.setLayoutManager(new LinearLayoutManager(mContext));
        recommentTopAdapter = new RecommentTopAdapter();
        rvCalender.setAdapter(recommentTopAdapter);
        View view = getLayoutInflater().inflate(R.layout.layout_calender_head, (ViewGroup) rvCalender.getParent(), false);
        btPrevious = view.findViewById(R.id.bt_previous);
        btNext = view.findViewById(R.id.bt_next);
        tvNoMore = view.findViewById(R.id.tv_no_more);
        viewPager = view.findViewById(R.id.view_pager);
        recommentTopAdapter.addHeaderView(view);
        calenderPresenter.initDate();
    }

    // Must run after initHead, because it sets listeners on the arrows, pager and adapter that
    // initHead creates.
    private void initListen() {
        llAddress.setOnClickListener(view -> {
            if (!navigationView.isDrawerOpen(GravityCompat.END)) {
                navigationView.openDrawer(GravityCompat.END);
            }
        });
        // Uses the same three filters as getList, so the extra pages continue the current query.
        recommentTopAdapter.setOnLoadMoreListener(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("city_id", cityId);
            params.put("category", categoryId);
            if (dateInfo != null)
                params.put("start_time", DateUtils.timeStamp2Date(dateInfo.getDate(), null));
            calenderPresenter.searchMoreShowList(params);
        });
        // A tap only marks a city; nothing is applied until Reset or Sure calls getChange.
        citySelectAdapter.setOnItemClickListener((adapter, view, position) -> citySelectAdapter.setSelect(position));
        tvReset.setOnClickListener(view -> {
            // Position 0 is the "全国" entry with id "0" that setHostCity inserts, so Reset returns
            // to nationwide and applies it at once.
            citySelectAdapter.setSelect(0);
            getChange();
        });
        tvSure.setOnClickListener(view -> getChange());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Re-marks the selected day on the page that just became current, so the highlight
                // follows the user across months.
                fragments.get(viewPager.getCurrentItem()).setDateTime(dateInfo);//设置时间选中状态
                //设置左右箭头状态
                btNext.setImageResource(position != (fragments.size() - 1) ? R.mipmap.icon_next_select : R.mipmap.icon_next_no_select);
                // With the line above, the arrows show their active icons except at the ends. For
                // 6 pages, position 5 greys the next arrow and position 0 greys this one.
                btPrevious.setImageResource(position != 0 ? R.mipmap.icon_previous_select : R.mipmap.icon_previous_no_select);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Each arrow moves one month; the page change then runs onPageSelected, which updates the
        // icons and the highlight.
        btNext.setOnClickListener(view -> viewPager.setCurrentItem(viewPager.getCurrentItem() + 1));
        btPrevious.setOnClickListener(view -> viewPager.setCurrentItem(viewPager.getCurrentItem() - 1));
        // Re-runs the current query; setShowList calls finishRefresh to stop the spinner.
        swipCalender.setOnRefreshListener(refreshLayout -> getList());
        tab.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Swaps only the category; city and day are kept.
                categoryId = showTypeModels.get(tab.getPosition()).getId();
                getList();
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }
        });
        // Opens the tapped show's url in CommentWebActivity under the key "url".
        recommentTopAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", recommentTopAdapter.getItem(position).getUrl());
            skipAct(CommentWebActivity.class, bundle);
        });
    }

    //城市改变
    private void getChange() {
        // Reads the city marked by item taps, Reset or setHostCity, not the one currently shown in
        // tvAddress.
        HostCityModel.HotCityListBean hotCityListBean = citySelectAdapter.getItem(citySelectAdapter.getSelectPos());
        // No city list yet (still loading, or it failed): there is nothing to apply.
        if (hotCityListBean == null) {
            return;
        }
        tvAddress.setText(hotCityListBean.getName());
        navigationView.closeDrawer(Gravity.RIGHT);
        // cityId changes only here and in init, so the drawer selection affects queries only once
        // confirmed.
        cityId = hotCityListBean.getId();
        getList();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through CalenderActivity_ViewBinding, which searches the
        // window's decor view.
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_calender;
    }

    @Override
    public void setShowType(List<ShowTypeModel> list) {
        //添加全部栗子
        ShowTypeModel showTypeModel = new ShowTypeModel();
        showTypeModel.setId("0");
        showTypeModel.setName("全部");
        showTypeModels.add(showTypeModel);
        showTypeModels.addAll(list);
        for (ShowTypeModel type : showTypeModels) {
            tab.addTab(tab.newTab().setText(type.getName()));
        }

    }

    @Override
    public void setHostCity(List<HostCityModel.HotCityListBean> hotCityListBeans) {
        HostCityModel.HotCityListBean hotCity = new HostCityModel.HotCityListBean();
        hotCity.setId("0");
        hotCity.setName("全国");
        hotCityListBeans.add(0, hotCity);
        citySelectAdapter.setNewData(hotCityListBeans);
        if (webAddressModel == null) {
            citySelectAdapter.setSelect(0);
        } else
            for (int i = 0; i < hotCityListBeans.size(); i++) {
                if (webAddressModel.getCity_id().equals(hotCityListBeans.get(i).getId())) {
                    citySelectAdapter.setSelect(i);
                }
            }


    }

    @Override
    public void setCalenderDate(List<CalenderViewPagerModel> calenderViewPagerModels) {
        // Needs a non-empty list; index 0 is the month shown first.
        List<DateInfo> dateInfos = calenderViewPagerModels.get(0).getDateInfos();
        for (DateInfo info : dateInfos) {
            if (info.isCurrentDay()) {
                dateInfo = info;
                getList();
            }
        }
        for (CalenderViewPagerModel calenderViewPagerModel : calenderViewPagerModels) {
            fragments.add(CalenderFragment.newInstance(calenderViewPagerModel));
        }

        ShowCalenderPagerAdapter showCalenderPagerAdapter = new ShowCalenderPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(showCalenderPagerAdapter);
        viewPager.setOffscreenPageLimit(5);
    }

    @Override
    public void setShowList(List<CommnetShowModel> list) {
        // Replaces the list. An empty result ends load-more and shows the header's no-more text; a
        // non-empty one hides that text and allows further loading.
        swipCalender.finishRefresh();
        recommentTopAdapter.setNewData(list);
        if (list.size() > 0) {
            recommentTopAdapter.loadMoreComplete();
            tvNoMore.setVisibility(View.GONE);
        } else {
            recommentTopAdapter.loadMoreEnd();
            tvNoMore.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setMoresList(List<CommnetShowModel> list) {
        recommentTopAdapter.addData(list);
        if (list.size() > 0) {
            recommentTopAdapter.loadMoreComplete();
        } else {
            recommentTopAdapter.loadMoreEnd();
        }
    }

    // Called by CalenderFragment for a tapped day that is not old. It reloads the list for that
    // day, then adds a dayType of -1 or 1 to the page. For example, page 2 with dayType 1 moves to
    // page 3; any other dayType leaves the page as it is.
    public void setTimeData(DateInfo info) {
        dateInfo = info;
        getList();
        switch (info.getDayType()) {
            case -1:
            case 1:
                viewPager.setCurrentItem(viewPager.getCurrentItem() + info.getDayType());
                break;
            default:
                break;
        }
    }

    //获取列表
    private void getList() {
        // 首个分类标签在日历建好前就会选中：没有日子时不取，免得不带日期的结果晚到、盖掉当天的列表
        if (dateInfo == null) return;
        // Sends city_id, category and start_time, with the date formatted by
        // DateUtils.timeStamp2Date and a null pattern. Results arrive in setShowList.
        Map<String, String> params = new HashMap<>();
        params.put("city_id", cityId);
        params.put("category", categoryId);
        if (dateInfo != null)
            params.put("start_time", DateUtils.timeStamp2Date(dateInfo.getDate(), null));
        calenderPresenter.searchListList(params);
    }
}
