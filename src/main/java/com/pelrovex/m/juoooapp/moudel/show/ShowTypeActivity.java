/*
 * Lists shows by category in tabs, with one ShowListFragment per category, and offers a right-side
 * drawer for choosing a city. init reads the category and city from the intent and falls back to a
 * saved address or the country-wide "0". It then asks ShowTypePresenter for the categories and
 * HostCityPresenter for the cities. setShowType builds the pages with the current cityId, and
 * setHostCity fills the drawer and marks the current city. Confirm or reset in the drawer passes
 * the chosen id to every fragment through setCityId.
 */
package com.pelrovex.m.juoooapp.moudel.show;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.androidkun.xtablayout.XTabLayout;
import com.jaeger.library.StatusBarUtil;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.adapter.showType.CitySelectAdapter;
import com.pelrovex.m.juoooapp.adapter.showType.ShowTypeViewPagerAdapter;
import com.pelrovex.m.juoooapp.base.BaseMvpActivity;
import com.pelrovex.m.juoooapp.model.WebAddressModel;
import com.pelrovex.m.juoooapp.model.comment.HostCityModel;
import com.pelrovex.m.juoooapp.model.showType.ShowTypeModel;
import com.pelrovex.m.juoooapp.moudel.PV.hostCityPV.HostCityPresenter;
import com.pelrovex.m.juoooapp.moudel.PV.hostCityPV.HostCityView;
import com.pelrovex.m.juoooapp.moudel.show.showTypePV.ShowTypePresenter;
import com.pelrovex.m.juoooapp.moudel.show.showTypePV.ShowTypeView;
import com.pelrovex.m.juoooapp.mvp.CreatePresenter;
import com.pelrovex.m.juoooapp.mvp.PresenterVariable;
import com.pelrovex.m.juoooapp.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = {ShowTypePresenter.class, HostCityPresenter.class})
public class ShowTypeActivity extends BaseMvpActivity implements ShowTypeView, HostCityView {
    @BindView(R.id.tab)
    XTabLayout tab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.navigationView)
    DrawerLayout navigationView;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.rv_city)
    RecyclerView rvCity;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.view_bar)
    View viewBar;
    // One fragment per tab, rebuilt in setShowType; getChange walks this list to pass a new city
    // to each fragment.
    private List<ShowListFragment> mFragments = new ArrayList<>();
    // Id of the category to open: caid sets it and categoryId overrides it, with "0" when neither
    // is present.
    private String ids;
    private String cityId;
    // Index of the tab whose category id equals ids; it stays 0, the "全部" tab, when none matches.
    private int selectPosition = 0;
    private CitySelectAdapter citySelectAdapter;

    @PresenterVariable
    ShowTypePresenter showTypePresenter;
    @PresenterVariable
    HostCityPresenter hostCityPresenter;

    @Override
    public void init() {
        // getData has to run before the cityId check below, because a city from the intent skips
        // the fallback.
        initback();
        setTitle("演出");
        initMore();
        getData();
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        // Fallback order is the intent's city first, then city_id parsed from the JSON stored
        // under "address", then "0" with the label "全国".
        if (cityId == null||TextUtils.isEmpty(cityId)) {
            if (SPUtils.get(mContext, "address", "")!=null&&!TextUtils.isEmpty((String) SPUtils.get(mContext, "address", ""))) {
                cityId = JSON.parseObject((String) SPUtils.get(mContext, "address", ""), WebAddressModel.class).getCity_id();
            }else{
                cityId="0";
                tvAddress.setText("全国");
            }

        }
        showTypePresenter.getShowTypeList();
        hostCityPresenter.getHostCity();
        // Locked closed, so a swipe cannot open it; llAddress opens it with openDrawer.
        navigationView.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        rvCity.setLayoutManager(layoutManager);
        citySelectAdapter = new CitySelectAdapter();
        rvCity.setAdapter(citySelectAdapter);
        initListen();
    }

    private void getData() {
        Bundle extras = getIntent().getExtras();
        // Assumes the intent carries extras.
        if (extras.containsKey("caid")) {
            ids = getIntent().getExtras().getString("caid");
        } else {
            ids = "0";
        }

        // categoryId is checked after caid, so it wins when both are present; for example, caid
        // "5" with categoryId "7" gives ids "7". cid wins over cityId in the same way.
        if (extras.containsKey("categoryId")) {
            ids = getIntent().getExtras().getString("categoryId");
        }
        if (extras.containsKey("cityId")) {
            cityId = getIntent().getExtras().getString("cityId");
        }
        if (extras.containsKey("cid")) {
            cityId = getIntent().getExtras().getString("cid");
        }
    }


    private void initListen() {
        llAddress.setOnClickListener(v -> {
            if (!navigationView.isDrawerOpen(Gravity.END)) {
                navigationView.openDrawer(Gravity.END);
            }
        });
        // A tap only marks the city; nothing is applied until tvSure or tvReset calls getChange.
        citySelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            citySelectAdapter.setSelect(position);
        });
        tvReset.setOnClickListener(v -> {
            // Reset selects index 0, the "全国" entry placed first in setHostCity, and applies it
            // at once.
            citySelectAdapter.setSelect(0);
            getChange();
        });
        tvSure.setOnClickListener(v -> getChange());
    }

    private void getChange() {
        HostCityModel.HotCityListBean cityListBean = citySelectAdapter.getItem(citySelectAdapter.getSelectPos());
        // No city list yet (still loading, or it failed): there is nothing to apply.
        if (cityListBean == null) {
            return;
        }
        tvAddress.setText(cityListBean.getName());
        navigationView.closeDrawer(Gravity.RIGHT);
        // Every fragment gets the city, shown or not; one whose views are not bound only stores it
        // for its own init.
        for (ShowListFragment showListFragment : mFragments) {
            showListFragment.setCityId(cityListBean.getId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_show_type;
    }

    @Override
    public void setShowType(List<ShowTypeModel> showTypeModels) {
        // "全部" with id "0" is placed first, so tab 0 shows all categories and an ids of "0"
        // selects it.
        List<ShowTypeModel> categoryList = new ArrayList<>();
        ShowTypeModel showTypeModel = new ShowTypeModel();
        showTypeModel.setId("0");
        showTypeModel.setName("全部");
        categoryList.add(showTypeModel);
        categoryList.addAll(showTypeModels);
        if (mFragments != null) {
            // Clearing first means a repeated reply replaces the pages instead of appending a
            // second set.
            mFragments.clear();
        }
        for (int i = 0; i < categoryList.size(); i++) {
            ShowListFragment showListFragment = ShowListFragment.newInstance(categoryList.get(i).getId(), cityId); //创建fragment对象
            mFragments.add(showListFragment);
            if (categoryList.get(i).getId().equals(ids)) {
                selectPosition = i;
            }
        }
        ShowTypeViewPagerAdapter viewPagerAdapter = new ShowTypeViewPagerAdapter(mContext.getSupportFragmentManager(), categoryList, mFragments);
        viewPager.setAdapter(viewPagerAdapter);
        // Keeps up to 10 pages on each side of the current one alive, so with up to 11 tabs every
        // fragment keeps its views and setCityId reloads each of them at once.
        viewPager.setOffscreenPageLimit(10);
        tab.setupWithViewPager(viewPager);
        tab.setTabsFromPagerAdapter(viewPagerAdapter);
        // The starting tab is selected only after the adapter and tabs are in place.
        viewPager.setCurrentItem(selectPosition);
    }

    @Override
    public void setHostCity(List<HostCityModel.HotCityListBean> hotCityList) {

        HostCityModel.HotCityListBean hotCityListBean = new HostCityModel.HotCityListBean();
        hotCityListBean.setId("0");
        hotCityListBean.setName("全国");
        // The entry is inserted into the received list itself at index 0, so position 0 is always
        // "全国", which is what reset's setSelect(0) relies on.
        hotCityList.add(0, hotCityListBean);
        citySelectAdapter.setNewData(hotCityList);
        for (int i = 0; i < hotCityList.size(); i++) {
            // Marks the entry whose id matches cityId and shows its name; when none matches, the
            // current selection and label stay as they are.
            if (cityId.equals(hotCityList.get(i).getId())) {
                citySelectAdapter.setSelect(i);
                tvAddress.setText(hotCityList.get(i).getName());
            }
        }
    }
}
