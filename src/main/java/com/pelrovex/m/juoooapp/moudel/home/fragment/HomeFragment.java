/*
 * Builds the home screen as one two-column staggered list whose header view holds the banners,
 * show-type grid, hot shows, tours, VIP shows, ads and grouped show lists, with the bottom of the
 * list showing recommended shows. init binds the header and then initData sends four requests
 * through HomeDataPresenter, passing the city parsed from the saved "address" preference; the view
 * callbacks fill the sections and some start further requests, such as setAdData asking for VIP
 * data and setShowTypeData asking for recommendations. Pull-to-refresh, a SETCITY EventBus message
 * and the load-more listener run the same request paths again. The VIP presale reminder runs
 * through noticeSale, startCalender, the addNotice callback, AddNoticeDialog, the calendar
 * permission request and setCalender, and vipShowListBean carries the chosen show between these
 * steps.
 */
package com.pelrovex.m.juoooapp.moudel.home.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.pelrovex.m.commentlibrary.image.GlideLoader;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.adapter.home.HomeHostAdapter;
import com.pelrovex.m.juoooapp.adapter.home.HomeShowParentAdapter;
import com.pelrovex.m.juoooapp.adapter.home.HomeShowTypeAdapter;
import com.pelrovex.m.juoooapp.adapter.home.RecommentAdapter;
import com.pelrovex.m.juoooapp.base.BaseMvpFragment;
import com.pelrovex.m.juoooapp.constact.Constact;
import com.pelrovex.m.juoooapp.manger.MessageEvent;
import com.pelrovex.m.juoooapp.model.AddNoticeModel;
import com.pelrovex.m.juoooapp.model.CommnetShowModel;
import com.pelrovex.m.juoooapp.model.WebAddressModel;
import com.pelrovex.m.juoooapp.model.home.HomeDataModel;
import com.pelrovex.m.juoooapp.model.home.HomeHostModel;
import com.pelrovex.m.juoooapp.model.home.HomeShowModel;
import com.pelrovex.m.juoooapp.model.home.HomeTourListModel;
import com.pelrovex.m.juoooapp.model.home.HomeVipModel;
import com.pelrovex.m.juoooapp.model.showType.ShowTypeModel;
import com.pelrovex.m.juoooapp.moudel.PV.addNoticePV.AddNoticePresenter;
import com.pelrovex.m.juoooapp.moudel.PV.addNoticePV.AddNoticeView;
import com.pelrovex.m.juoooapp.moudel.calender.CalenderActivity;
import com.pelrovex.m.juoooapp.moudel.home.fragment.homeListData.HomeDataPresenter;
import com.pelrovex.m.juoooapp.moudel.home.fragment.homeListData.HomeDataView;
import com.pelrovex.m.juoooapp.moudel.login.LoginFirstActivity;
import com.pelrovex.m.juoooapp.moudel.recommentData.RecommentListPresenter;
import com.pelrovex.m.juoooapp.moudel.recommentData.RecommentListView;
import com.pelrovex.m.juoooapp.moudel.search.SearchActivity;
import com.pelrovex.m.juoooapp.moudel.show.ShowTypeActivity;
import com.pelrovex.m.juoooapp.mvp.CreatePresenter;
import com.pelrovex.m.juoooapp.mvp.PresenterVariable;
import com.pelrovex.m.juoooapp.utils.DateUtils;
import com.pelrovex.m.juoooapp.utils.DisplayUtils;
import com.pelrovex.m.juoooapp.utils.NumberUtils;
import com.pelrovex.m.juoooapp.utils.SPUtils;
import com.pelrovex.m.juoooapp.utils.StatusAppUtils;
import com.pelrovex.m.juoooapp.utils.SystemUtils;
import com.pelrovex.m.juoooapp.utils.calendar.CalendarEvent;
import com.pelrovex.m.juoooapp.utils.calendar.CalendarProviderManager;
import com.pelrovex.m.juoooapp.view.custom.SpaceItemDecoration;
import com.pelrovex.m.juoooapp.view.custom.UIndicator;
import com.pelrovex.m.juoooapp.view.dialog.AddNoticeDialog;
import com.pelrovex.m.juoooapp.view.dialog.CommentDialog;
import com.pelrovex.m.juoooapp.view.dialog.HomeAdDialog;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(presenter = {
        HomeDataPresenter.class,
        RecommentListPresenter.class,
        AddNoticePresenter.class
})
public class HomeFragment extends BaseMvpFragment implements
        HomeDataView,
        RecommentListView,
        AddNoticeView {
    public static int REQUEST = 555;
    public static int RESULT = 555;
    public static String TAG = "HomeFragment";
    /*顶部广告  */
    private boolean isAdTop;
    // Fields marked @PresenterVariable hold the presenters listed in @CreatePresenter; the code
    // here calls them without setting them, so they must be filled before init runs.
    @PresenterVariable
    HomeDataPresenter homeDataPresenter;
    @PresenterVariable
    RecommentListPresenter recommentListPresenter;

    @PresenterVariable
    AddNoticePresenter addNoticePresenter;


    private HomeShowTypeAdapter homeShowTypeAdapter;
    private HomeHostAdapter homeHostAdapter;
    private RecommentAdapter recommentAdapter;

    private HomeShowParentAdapter homeShowParentAdapter;

    @BindView(R.id.rl_home)
    RelativeLayout rlHome;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.rv_recommend_show)
    RecyclerView rvRecommendShow;
    @BindView(R.id.rf_home)
    SmartRefreshLayout rfHome;

    @BindView(R.id.fake_status_bar)
    View fakeStatusBar;

    // Header views without @BindView are found in the inflated header layout by initHead, so they
    // stay null until it runs.
    LinearLayout llRecommendShow;
    private HomeAdDialog homeAdDialog;

    @BindView(R.id.iv_calender)
    ImageView ivCalender;
    /*顶部广告 */
    @BindView(R.id.iv_ad_top)
    ImageView ivAdTop;

    Unbinder unbinder1;
    RecyclerView rvHostShow;
    RecyclerView rvHomeShow;
    LinearLayout llHostShow;
    RecyclerView rvShowType;
    XBanner xBannerVip;
    private UIndicator indicatorVip;
    private UIndicator indicatorTour;
    private RelativeLayout llTour;
    XBanner bannerTour;
    LinearLayout llTourShow;
    // Copy of the VIP show the user asked to be reminded about, written by startCalender and read
    // later by the addNotice callback, addNotice() and setCalender; those steps need startCalender
    // to have run first.
    private HomeVipModel.ShowInfoBean vipShowListBean;
    private RelativeLayout rlVipEmpty;
    private TextView tvMoreTour;
    // Stays null until a non-empty saved address is parsed in initData; it is passed as-is to
    // every presenter request, so with no saved city the requests get null.
    private WebAddressModel webAddressModel;
    private List<HomeDataModel.SlideListBean> banderModels;
    private ImageView ivNewAd;
    private ImageView ivAd1;
    private ImageView ivAd2;
    // Kept so setNewAd can read the insert-ad id after setAdData has stored it.
    private HomeDataModel.AdListBean adList;

    /*控制透明度标识位*/
    private float alpha = 0;
    /*控制顶部搜索栏的变化*/
    private int colorbar = Color.parseColor("#000000");
    private int intColor[] = {
            Color.parseColor("#FFE8CF"),
            Color.parseColor("#DFB68D")
    };
    private int statusBarHeight;
    // Both calendar permissions are requested together by addCalender, and setCalender runs only
    // when all of them are granted.
    public static final String[] PERMISSION_CALENDER = new String[]{
            Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CALENDAR
    };
    public static final int PERMISSION_CALENDER_CODE = 10009;

    // Reset to 0 by goTop, together with the status bar and search bar alpha.
    private int scollY = 0;
    // The list passed to the RecommentAdapter constructor; later pages are applied through
    // setNewData and addData on the adapter.
    private List<CommnetShowModel> showModels = new ArrayList<>();

    // The arguments bundle is empty; the fragment reads no arguments.
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    // The status bar height must be read before initTop, which sizes fakeStatusBar from it.
    // EventBus registration here is paired with the unregister in onDestroyView.
    @Override
    protected void init() {
        this.statusBarHeight = StatusAppUtils.getStatusBarHeight2(mContext);
        initTop();
        initHead();
        EventBus.getDefault().register(this);
    }


    // The order matters: header views are looked up first, then initRecycler creates the adapters,
    // then initListen attaches listeners to those adapters and to bannerTop, then initData sends
    // requests. Moving initListen ahead of initRecycler would call methods on adapters that are
    // still null.
    private void initHead() {
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        rvRecommendShow.addItemDecoration(new SpaceItemDecoration(mContext, 2));
        /*Grid布局双排列展示数据*/
        recommentAdapter = new RecommentAdapter(showModels);
        // GAP_HANDLING_NONE stops the staggered manager from moving items between columns to close
        // gaps, and the null item animator turns off change animations when data is swapped.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rvRecommendShow.setItemAnimator(null);
        rvRecommendShow.setLayoutManager(manager);
        rvRecommendShow.setAdapter(recommentAdapter);
        // The container is passed only so the header gets the right layout params; attachToRoot is
        // false because addHeaderView attaches it to the list.
        View view = inflater.inflate(R.layout.layout_home_head, (ViewGroup) rvRecommendShow.getParent(), false);
        recommentAdapter.addHeaderView(view);
        rvShowType = view.findViewById(R.id.rv_show_type);
        indicatorVip = view.findViewById(R.id.indicator_vip);
        indicatorTour = view.findViewById(R.id.indicator_tour);
        ivNewAd = view.findViewById(R.id.iv_new_ad);
        rvHostShow = view.findViewById(R.id.rv_host_show);
        xBannerVip = view.findViewById(R.id.banner_vip_top);
        llHostShow = view.findViewById(R.id.ll_host_show);
        llTourShow = view.findViewById(R.id.ll_tour_show);
        tvMoreTour = view.findViewById(R.id.tv_more_tour);
        bannerTour = view.findViewById(R.id.banner);
        rlVipEmpty = view.findViewById(R.id.rl_vip_empty);
        rvHomeShow = view.findViewById(R.id.rv_home_show);
        llRecommendShow = view.findViewById(R.id.ll_recommend_show);
        bannerTop = view.findViewById(R.id.banner_top);
        llTour = view.findViewById(R.id.ll_tour);
        ivAd1 = view.findViewById(R.id.iv_ad_1);
        ivAd2 = view.findViewById(R.id.iv_ad_2);
        initRecycler();
        initListen();
        initData();

    }

    // The top search bar starts fully transparent, and the placeholder view takes the status bar's
    // height so the content below sits under the real bar.
    private void initTop() {
        rlSearch.setAlpha(0);
        ViewGroup.LayoutParams params = fakeStatusBar.getLayoutParams();
        params.height = statusBarHeight;
        fakeStatusBar.setLayoutParams(params);
    }

    // Sets up three lists in the header: a 5-column grid of show types, a horizontal list of hot
    // shows, and a vertical list of grouped shows.
    private void initRecycler() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        rvShowType.setLayoutManager(gridLayoutManager);
        homeShowTypeAdapter = new HomeShowTypeAdapter();

        rvShowType.setAdapter(homeShowTypeAdapter);


        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHostShow.setLayoutManager(manager);
        homeHostAdapter = new HomeHostAdapter();

        rvHostShow.setAdapter(homeHostAdapter);


        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        rvHomeShow.setLayoutManager(lm);
        homeShowParentAdapter = new HomeShowParentAdapter();
        rvHomeShow.setAdapter(homeShowParentAdapter);

    }

    // Runs on first load, on pull-to-refresh and after a SETCITY event. Footers are removed first
    // so a "no more data" footer from an earlier load does not stay on screen. With no saved
    // address, or a saved one whose city_id is "0", the adapter is told to show the city; any
    // other city id hides it. For example, saved JSON with city_id "0" gives
    // setIsCityVisible(true). rvHomeShow stays hidden until setShowListData fills it.
    private void initData() {
        recommentAdapter.removeAllFooterView();
        if (SPUtils.get(mContext, "address", "") == null || TextUtils.isEmpty((CharSequence) SPUtils.get(mContext, "address", ""))) {
            recommentAdapter.setIsCityVisible(true);
        } else {
            webAddressModel = JSON.parseObject((String) SPUtils.get(mContext, "address", ""), WebAddressModel.class);
            tvAddress.setText(webAddressModel.getCity_name());
            if (webAddressModel.getCity_id().equals("0")) {
                recommentAdapter.setIsCityVisible(true);
            } else {
                recommentAdapter.setIsCityVisible(false);
            }
        }
        homeDataPresenter.getHomeData(webAddressModel);
        homeDataPresenter.getHomeHostData(webAddressModel);
        homeDataPresenter.getHomeTourData(webAddressModel);
        homeDataPresenter.getHomeShowListData(webAddressModel);
        rvHomeShow.setVisibility(View.GONE);

    }

    // Finishes the refresh on any presenter error so the pull-to-refresh indicator does not keep
    // spinning.
    @Override
    public void showError(String error) {
        super.showError(error);
        rfHome.finishRefresh();
    }

    // Most taps on banners, items and ads end in sktWeb with the URL from the tapped model; the
    // hot-shows header and the grouped-show type links open ShowTypeActivity with a "caid" extra,
    // and "0" is used for the hot-shows entry.
    private void initListen() {
        rfHome.setOnRefreshListener(refreshLayout -> {
            initData();
        });

        // Asks for the next recommendation page; setMoresList handles the reply.
        recommentAdapter.setOnLoadMoreListener(() ->
        {
            recommentListPresenter.getMoreGoodsList(webAddressModel);
        });
        llAddress.setOnClickListener(v -> {
            sktWeb(Constact.HomePageUrl.homeAddress);
        });
        // The models reaching these banner listeners are whatever list was last passed to that
        // banner's setBannerData, so the casts match the setter that fills each banner.
        bannerTop.setOnItemClickListener((banner, model, view, position) -> {
            HomeDataModel.SlideListBean slideListBean = (HomeDataModel.SlideListBean) model;
            sktWeb(slideListBean.getUrl());
        });
        homeShowTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            sktWeb(homeShowTypeAdapter.getItem(position).getUrl());

        });
        bannerTour.setOnItemClickListener((banner, model, view, position) -> {
            HomeTourListModel.ListBean listBean = (HomeTourListModel.ListBean) model;
            sktWeb(listBean.getDetail_url());
        });

        xBannerVip.setOnItemClickListener((banner, model, view, position) -> {
            HomeVipModel.ShowInfoBean showInfoBean = (HomeVipModel.ShowInfoBean) model;
            sktWeb(showInfoBean.getXBannerUrl());

        });
        xBannerVip.getViewPager();

        homeHostAdapter.setOnItemClickListener((adapter, view, position) -> {
            sktWeb(homeHostAdapter.getItem(position).getSchedular_url());
        });
        llHostShow.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("caid", "0");
            skipAct(ShowTypeActivity.class, bundle);
        });
        llSearch.setOnClickListener(v -> {
            skipAct(SearchActivity.class);
        });

        homeShowParentAdapter.setJumpListen(new HomeShowParentAdapter.OnJumpClickUrlListen() {
            @Override
            public void jumpUrl(String uri) {
                sktWeb(uri);
            }

            @Override
            public void jumpShowType(String type) {
                Bundle bundle = new Bundle();
                bundle.putString("caid", type);
                skipAct(ShowTypeActivity.class, bundle);
            }
        });
        recommentAdapter.setOnJumpListen(this::sktWeb);
        recommentAdapter.setOnItemClickListener((adapter, view, position) -> {
            sktWeb(recommentAdapter.getItem(position).getUrl());
        });
        ivCalender.setOnClickListener(v -> {
            skipAct(CalenderActivity.class);
        });
        ivNewAd.setOnClickListener(v -> {
            skipAct(LoginFirstActivity.class);
        });

    }

    XBanner bannerTop;

    // The list is kept in banderModels, and each page loads its image into iv_home_banner, with
    // home_bg_nodata as the fallback drawable.
    @Override
    public void setBanderData(List<HomeDataModel.SlideListBean> slideListBeans) {
        this.banderModels = slideListBeans;
        bannerTop.setBannerData(R.layout.layout_home_banner_item, slideListBeans);
        bannerTop.loadImage((banner, model, view, position) -> {
            HomeDataModel.SlideListBean slideListBean = (HomeDataModel.SlideListBean) model;
            GlideLoader.loadNetWorkResource(mContext, slideListBean.getImage_url(), R.mipmap.home_bg_nodata, view.findViewById(R.id.iv_home_banner));

        });
    }


    // The recommendation list is requested only after show types arrive, so recommendations load
    // in that order.
    @Override
    public void setShowTypeData(List<ShowTypeModel> projectListBeans) {
        homeShowTypeAdapter.setNewData(projectListBeans);
        recommentListPresenter.getGoodsList(webAddressModel);

    }

    // An empty hot-show list hides the whole section; otherwise the adapter gets the new list.
    @Override
    public void setHostData(HomeHostModel homeHostModel) {
        if (homeHostModel.getHots_show_list().size() > 0) {
            llHostShow.setVisibility(View.VISIBLE);
            homeHostAdapter.setNewData(homeHostModel.getHots_show_list());
        } else {
            llHostShow.setVisibility(View.GONE);
        }


    }


    // With a non-empty list, the section is shown only when no city is chosen or city_id is "0",
    // but banner data, the indicator and the "more" link are set in both cases. The indicator
    // appears only for more than one tour. An empty or null list hides the section.
    @Override
    public void setTourData(HomeTourListModel bean) {
        if (bean.getList() != null && bean.getList().size() > 0) {
            if (webAddressModel != null && !webAddressModel.getCity_id().equals("0")) {
                llTourShow.setVisibility(View.GONE);
            } else {
                llTourShow.setVisibility(View.VISIBLE);
                indicatorTour.setVisibility(bean.getList().size() > 1 ? View.VISIBLE : View.GONE);
            }
            tvMoreTour.setOnClickListener(v -> {
                sktWeb(bean.getMore_url());
            });
            bannerTour.setBannerData(R.layout.layout_card_item, bean.getList());
            indicatorTour.attachToViewPager(bannerTour);
            bannerTour.loadImage((banner, model, view, position) -> {
                HomeTourListModel.ListBean listBean = (HomeTourListModel.ListBean) model;
                ImageView ivImg = view.findViewById(R.id.iv_tour_img);
                GlideLoader.loadNetWorkResource(mContext, listBean.getMobile_col_img(), R.mipmap.home_bg_nodata, ivImg, 8.0F);

                TextView tvTitle = view.findViewById(R.id.tv_tour_name);
                TextView tvTime = view.findViewById(R.id.tv_tour_time);
                TextView tvDaysCount = view.findViewById(R.id.tv_tour_count);
                TextView tvCitys = view.findViewById(R.id.tv_city_tour);


                TextView tvPrice = view.findViewById(R.id.tv_tour_price);
                TextView tv_unit = view.findViewById(R.id.tv_unit);

                tvTitle.setText(listBean.getName());
                // Same-day tours show one formatted start date; otherwise the two strings from
                // DateUtils.getShowTime are joined with two spaces.
                if (DateUtils.isSameDay(listBean.getStart_time(), listBean.getEnd_time())) {
                    //开始时间和结束时间是同一天  只展示 5.1   ||   展示  5.1 - 5.20
                    tvTime.setText(DateUtils.timeStamp2Date(String.valueOf(listBean.getStart_time()), "yyyy.MM.dd"));

                } else {

                    Map<String, String> showTimes = DateUtils.getShowTime(listBean.getStart_time(), listBean.getEnd_time());
                    tvTime.setText(showTimes.get("time1") + "  " + showTimes.get("time2"));

                }
                List<String> citysName = new ArrayList<>();//城市列表

                for (HomeTourListModel.ListBean.CitysBean citysBean : listBean.getCitys()) {
                    citysName.add(citysBean.getName());
                }
                // LinkedHashSet drops repeated city names but keeps the order in which each first
                // appears. For example, cities [A, B, A] become [A, B], the joined text is "A  |
                // B" and the count shows 2; a single city gets no separator.
                LinkedHashSet<String> h = new LinkedHashSet<String>(citysName);
                List<String> citysName2 = new ArrayList<>(h);//游玩城市 过滤过后的
                String citysName3 = "";//游玩城市名字拼接之后
                for (int i = 0; i < citysName2.size(); i++) {
                    if (i == citysName2.size() - 1) {
                        //最后一个
                        citysName3 = citysName3 + citysName2.get(i);
                    } else {
                        citysName3 = citysName3 + citysName2.get(i) + "  |  ";
                    }
                }

                tvDaysCount.setText(citysName2.size() + "");
                tvCitys.setText(citysName3);
                // A minimum price above 0 is shown formatted after the currency sign with a unit
                // suffix; 0 or less shows placeholder text and clears the unit.
                if (listBean.getMin_price() > 0) {
                    tvPrice.setText("¥" + NumberUtils.floatToString(listBean.getMin_price()));
                    tv_unit.setText("起");
                } else {
                    tvPrice.setText("待定");
                    tv_unit.setText("");
                }
            });
            //轮播图关闭自动轮播
            bannerTour.stopAutoPlay();
        } else {
            llTourShow.setVisibility(View.GONE);
        }


    }

    // A null or empty list shows the empty placeholder and hides the banner and indicator;
    // otherwise the indicator appears only for more than one show. Banner data and the indicator
    // are attached in both cases.
    @Override
    public void setVipData(List<HomeVipModel.ShowInfoBean> showInfoBeans) {
        if (showInfoBeans == null || showInfoBeans.size() == 0) {
            rlVipEmpty.setVisibility(View.VISIBLE);
            xBannerVip.setVisibility(View.GONE);
            indicatorVip.setVisibility(View.GONE);
        } else {
            rlVipEmpty.setVisibility(View.GONE);
            xBannerVip.setVisibility(View.VISIBLE);
            indicatorVip.setVisibility(showInfoBeans.size() > 1 ? View.VISIBLE : View.GONE);
        }
        rlVipEmpty.setOnClickListener(v -> {
            sktWeb(Constact.VIP_URL);
        });
        xBannerVip.setBannerData(R.layout.layout_home_vip_item, showInfoBeans);

        indicatorVip.attachToViewPager(xBannerVip);
        xBannerVip.loadImage((banner, model, view, position) -> {
            /*时间类型 1正常开售（售前期结束） 2售后期 3售前期*/
            HomeVipModel.ShowInfoBean showInfoBean = (HomeVipModel.ShowInfoBean) model;
            ImageView ivImg = view.findViewById(R.id.iv_show_img);
            GlideLoader.loadNetWorkResource(mContext, showInfoBean.getPic(), R.mipmap.home_bg_nodata, ivImg, 8.0F);
            TextView tvTitle = view.findViewById(R.id.tv_show_name);
            tvTitle.setText(showInfoBean.getSchedular_name());
            TextView tvVipTitle = view.findViewById(R.id.tv_vip_title);
            TextView tvVipRemind = view.findViewById(R.id.tv_show_remind);
            LinearLayout llVipBuyBefore = view.findViewById(R.id.ll_vip_buy_before);
            LinearLayout llVipPriceNormal = view.findViewById(R.id.ll_vip_price_mine);
            LinearLayout llVipDiscount = view.findViewById(R.id.ll_vip_discount_mine);
            View rlvipTop = view.findViewById(R.id.rl_vip_top);
            rlvipTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sktWeb(Constact.VIP_URL);
                }
            });

            // Type picks one of three layouts: 1 shows the member price with the normal price
            // struck through, 2 shows the minimum discount, and 3 shows the presale time with a
            // reminder button. Other types match no case, so the item keeps its layout defaults.
            switch (showInfoBean.getType()) {
                case 1:
                    tvVipTitle.setText("会员专属票价");
                    llVipBuyBefore.setVisibility(View.GONE);
                    llVipPriceNormal.setVisibility(View.VISIBLE);
                    llVipDiscount.setVisibility(View.GONE);
                    TextView tvVipPrice = view.findViewById(R.id.tv_vip_price);
                    TextView tvNormalPrice = view.findViewById(R.id.tv_vip_price_old);
                    tvVipPrice.setText("¥" + showInfoBean.getFixed_price());
                    tvNormalPrice.setText("¥" + showInfoBean.getPrice());
                    tvNormalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    tvNormalPrice.getPaint().setAntiAlias(true);//抗锯齿
                    tvVipRemind.setText("立即抢购");
                    break;
                case 2:
                    tvVipTitle.setText("会员专享折扣");
                    llVipBuyBefore.setVisibility(View.GONE);
                    llVipPriceNormal.setVisibility(View.GONE);
                    llVipDiscount.setVisibility(View.VISIBLE);
                    TextView tvVipDiscount = view.findViewById(R.id.tv_vip_discount);
                    tvVipDiscount.setText(showInfoBean.getMin_discount() + "");
                    tvVipRemind.setText("立即抢购");
                    break;
                case 3:
                    tvVipRemind.setText("开售提醒");
                    tvVipTitle.setText("会员优先购票");
                    llVipBuyBefore.setVisibility(View.VISIBLE);
                    llVipPriceNormal.setVisibility(View.GONE);
                    llVipDiscount.setVisibility(View.GONE);
                    TextView tvBuyTime = view.findViewById(R.id.tv_show_time);
                    tvBuyTime.setText(showInfoBean.getPre_time());
                    tvVipRemind.setOnClickListener(v -> {
                        /*跳转设置*/
                        long now = System.currentTimeMillis();
                        // pre_time_stamp is in seconds and is multiplied by 1000L to compare with
                        // currentTimeMillis. A start already past opens the show page. Under 15
                        // minutes (900000 ms) away shows a toast. Anything later goes on to
                        // noticeSale. For example, a start 10 minutes ahead gives times = 600000,
                        // which is under 900000, so the toast appears.
                        long tartTime = showInfoBean.getPre_time_stamp() * 1000L;

                        long times = tartTime - now;
                        if (times < 0) {
                            //时间戳小于当前时间 跳转活动webview
                            sktWeb(showInfoBean.getXBannerUrl());

                        } else if (times < 1000 * 60 * 15) {
                            showToast("该演出即将开售");

                        } else {
                            noticeSale(showInfoBean);
                        }
                    });
                    break;
            }
        });


    }

    // Only when app notifications are enabled does the flow go on to startCalender. Otherwise a
    // dialog offers to open the system notification settings, using the package extra on Android
    // 8.0 and later and the app_package/app_uid extras before it, with request code 999.
    private void noticeSale(HomeVipModel.ShowInfoBean showInfoBean) {
        boolean open = SystemUtils.isNotificationEnabled(mContext);
        if (open) {
            //开售提醒
            startCalender(showInfoBean);
        } else {
            CommentDialog.newInstance("您没有开启APP通知，请先开启之后添加提醒", "去开启").setOnSureOrCancelListen(new CommentDialog.OnSureOrCancelListen() {
                    @Override
                    public void sure() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // android 8.0引导
                            Intent intent = new Intent();
                            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                            intent.putExtra("android.provider.extra.APP_PACKAGE", mContext.getPackageName());
                            startActivityForResult(intent, 999);
                        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            Intent intent = new Intent();
                            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                            intent.putExtra("app_package", "com.pelrovex.m.juoooapp");
                            intent.putExtra("app_uid", mContext.getApplicationInfo().uid);
                            startActivityForResult(intent, 999);

                        }


                    }

                    @Override
                    public void cancel() {

                    }
                }).
                    show(getFragmentManager(), CommentDialog.TAG);
        }



    }

    // Copies only the name, id and presale timestamp into vipShowListBean for the later steps. It
    // then registers the reminder with the server, sending the saved registration_id, and the
    // reply arrives in the addNotice(AddNoticeModel) callback.
    private void startCalender(HomeVipModel.ShowInfoBean showInfoBean) {
        vipShowListBean = new HomeVipModel.ShowInfoBean();
        vipShowListBean.setSchedular_name(showInfoBean.getSchedular_name());
        vipShowListBean.setSchedular_id(showInfoBean.getSchedular_id());
        vipShowListBean.setPre_time_stamp(showInfoBean.getPre_time_stamp());
        addNoticePresenter.addNotice(String.valueOf(showInfoBean.getSchedular_id()), (String) SPUtils.get(mContext, "registration_id", ""));
    }

    // The dialog is built from the stored presale timestamp; only its confirm button goes on to
    // the permission request.
    private void addNotice() {
        AddNoticeDialog.newInstance(vipShowListBean.getPre_time_stamp()).setOnSureOrCancelListen(new AddNoticeDialog.OnSureOrCancelListen() {
            @Override
            public void sure() {
                addCalender();
            }

            @Override
            public void cancel() {

            }
        }).show(getFragmentManager(), AddNoticeDialog.TAG);
    }

    // PermissionX shows the explanation before asking. The event is written only when every
    // requested permission is granted; any denial shows a failure toast.
    private void addCalender() {
        PermissionX.init(this)
                .permissions(HomeFragment.PERMISSION_CALENDER)
                .explainReasonBeforeRequest()
                .onExplainRequestReason((ExplainScope scope, List<String> deniedList, boolean beforeRequest) ->
                        scope.showRequestReasonDialog(deniedList, "我们需要获取日历权限用于向您提供所预约演出的开售提醒等，方便您快速找到演出并购票。", "去授权", "拒绝"))
                .request((boolean allGranted, List<String> grantedList, List<String> deniedList) ->
                {
                    if (allGranted) {
                        setCalender();
                    } else {
                        Toast.makeText(getActivity(), "获取: 日历权限失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

    // Server reply to the reminder request. Without write-calendar permission, or when no matching
    // event exists yet, the confirm dialog is shown. An event with the same start and end time
    // (presale seconds × 1000) and the same title counts as already added, and only the success
    // dialog appears.
    @Override
    public void addNotice(AddNoticeModel model) {
        int hasWriteCalendarPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CALENDAR);
        if (hasWriteCalendarPermission != PackageManager.PERMISSION_GRANTED) {
            addNotice();
        } else {
            boolean flag = CalendarProviderManager.isEventAlreadyExist(mContext, vipShowListBean.getPre_time_stamp() * 1000L, vipShowListBean.getPre_time_stamp() * 1000L, vipShowListBean.getSchedular_name());
            if (flag) {
                CommentDialog.newInstance("设置提醒成功！开抢前30分钟您将收到通知，请留意查看APP提醒~", "").show(getFragmentManager(), CommentDialog.TAG);
            } else {
                addNotice();
            }
        }

    }

    // Start and end are both the presale time in milliseconds, and the title and description are
    // both the show name. Result 0 shows the success dialog, -1 and -2 show toasts, and any other
    // value shows nothing.
    private void setCalender() {
        Log.e("calendar", "setCalender");
        CalendarEvent event = new CalendarEvent(vipShowListBean.getSchedular_name(), vipShowListBean.getSchedular_name(), "", vipShowListBean.getPre_time_stamp() * 1000L, vipShowListBean.getPre_time_stamp() * 1000L, 30, null);
        int result = CalendarProviderManager.addCalendarEvent(mContext, event);
        if (result == 0) {
            CommentDialog.newInstance("设置提醒成功！开抢前30分钟您将 收到通知，请留意查看APP提醒~", "").show(getFragmentManager(), CommentDialog.TAG);
        } else if (result == -1) {
            Toast.makeText(mContext, "添加失败", Toast.LENGTH_SHORT).show();
        } else if (result == -2) {
            Toast.makeText(mContext, "没有权限", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void setOperate(List<HomeDataModel.OperationListBean> list) {
    }

    // This reply ends the refresh and makes rvHomeShow visible again after initData hid it.
    @Override
    public void setShowListData(List<HomeShowModel> data) {
        rfHome.finishRefresh();
        homeShowParentAdapter.setNewData(data);
        rvHomeShow.setVisibility(View.VISIBLE);
        homeShowTypeAdapter.notifyDataSetChanged();

    }

    // Only the first entry of each ad list is used. advert1 sets isAdTop and fills ivAd1; advert3
    // decides whether ivAd2 is shown. The VIP request is sent from here, so VIP data loads only
    // after ad data. A non-empty insert_ad list prepares homeAdDialog for setNewAd to show later,
    // and float_ad controls ivSideAd.
    @Override
    public void setAdData(HomeDataModel.AdListBean data, List<HomeDataModel.TopIconBean> topIconBeans) {
        this.adList = data;
        if (data.getAdvert1().size() > 0) {
            isAdTop = true;
            GlideLoader.loadNetWorkResource(mContext, data.getAdvert1().get(0).getPic(), R.mipmap.home_bg_nodata, ivAd1, DisplayUtils.dip2px(mContext, 100.0F));
        } else {
            isAdTop = false;
        }
        if (data.getAdvert3().size() > 0) {
            ivAd2.setVisibility(View.VISIBLE);
            GlideLoader.loadNetWorkResource(mContext, data.getAdvert3().get(0).getPic(), R.mipmap.home_bg_nodata, ivAd2);

        } else {
            ivAd2.setVisibility(View.GONE);
        }

        ivAd1.setOnClickListener(v -> {
            // The size check keeps a tap on ivAd1 from reading an empty advert1 list.
            if (data.getAdvert1().size() > 0) {
                sktWeb(data.getAdvert1().get(0).getUrl());
            }
        });
        ivAd2.setOnClickListener(v -> {
            sktWeb(data.getAdvert3().get(0).getUrl());
        });
        ivSideAd.setOnClickListener(v -> {
            sktWeb(data.getFloat_ad().get(0).getUrl());
        });
        homeDataPresenter.getHomeVipData(webAddressModel);
        if (data.getInsert_ad().size() > 0) {
            homeAdDialog = HomeAdDialog.newInstance(data.getInsert_ad().get(0));
        } else {
            homeAdDialog = null;
        }

        if (data.getFloat_ad().size() > 0) {
            ivSideAd.setVisibility(View.VISIBLE);
            // Glide is bound to the host Activity, mContext.
            Glide.with(mContext).load(data.getFloat_ad().get(0).getPic()).into(ivSideAd);
        } else {
            ivSideAd.setVisibility(View.GONE);
        }

        if (topIconBeans != null && topIconBeans.size() > 0) {
            Glide.with(mContext).load(topIconBeans.get(0).getPic()).into(ivAdTop);
            ivAdTop.setVisibility(View.GONE);
            ivAdTop.setOnClickListener(v -> {
                sktWeb(topIconBeans.get(0).getUrl());
            });
        } else {
            ivAdTop.setVisibility(View.GONE);

        }


    }

    @BindView(R.id.iv_side_ad)
    ImageView ivSideAd;


    // ButterKnife binds the @BindView fields to the view the base class returns; unbinder1 is
    // released in onDestroyView.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        unbinder1 = ButterKnife.bind(this, inflate);
        return inflate;
    }
    // Unbinds the views and unregisters from EventBus, matching the register call in init.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder1.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    // A null or empty first page hides the recommendation header and ends load-more; otherwise
    // load-more is turned on so scrolling to the end calls getMoreGoodsList.
    @Override
    public void setShowList(List<CommnetShowModel> homeShowModels) {
        llRecommendShow.setVisibility(View.VISIBLE);
        recommentAdapter.setNewData(homeShowModels);
        if (homeShowModels == null || homeShowModels.size() == 0) {
            llRecommendShow.setVisibility(View.GONE);
            recommentAdapter.loadMoreEnd();
        } else {
            recommentAdapter.setEnableLoadMore(true);
        }

    }

    // New items are added after the current ones; an empty or null page ends load-more, and any
    // other page keeps it on.
    @Override
    public void setMoresList(List<CommnetShowModel> showModels) {
        recommentAdapter.loadMoreComplete();
        recommentAdapter.addData(showModels);
        if (showModels == null || showModels.size() == 0) {
            recommentAdapter.loadMoreEnd();
        } else {
            recommentAdapter.setEnableLoadMore(true);
            recommentAdapter.loadMoreComplete();
        }

    }


    // Every web jump in this fragment goes through here to jumpAct.
    public void sktWeb(String s) {
        jumpAct(s);
    }


    // Runs on the main thread. SETCITY stores the message JSON under "address" before calling
    // initData, because initData reads the city from that preference.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenBus(MessageEvent messageEvent) {
        switch (messageEvent.getType()) {

            case SETCITY:
                String addressJson = messageEvent.getMessage();
                SPUtils.put(mContext, "address", addressJson);
                initData();
                break;

            default:
                break;

        }

    }


    // Returns at once if the header is not built yet. The new-user ad shows only when ad is true
    // and "is_login" is false. The insert-ad dialog needs isShowPop false, loaded ad data and a
    // prepared dialog. A preference keyed by the ad id is set to true before showing, so each ad
    // id pops up at most once.
    public void setNewAd(boolean ad, boolean isShowPop) {
        if (ivNewAd == null) { //预防未初始化就调用此方法导致闪退
            return;
        }
        ivNewAd.setVisibility(ad && !(boolean) SPUtils.get(mContext, "is_login", false) ? View.VISIBLE : View.GONE);
        if (!isShowPop && adList != null && homeAdDialog != null && !(boolean) SPUtils.get(mContext, adList.getInsert_ad().get(0).getAd_id(), false)) {
            SPUtils.put(mContext, adList.getInsert_ad().get(0).getAd_id(), true);
            homeAdDialog.show(getFragmentManager(), HomeAdDialog.TAG);
        }
    }

    // Does nothing before the list is bound. It jumps to the top and resets the status bar color,
    // the status bar and search bar alpha, and the stored scroll offset together, so they match
    // the top position.
    public void goTop() {
        if (rvRecommendShow==null){
            return;
        }
        rvRecommendShow.scrollToPosition(0);
        fakeStatusBar.setBackgroundColor(colorbar);
        fakeStatusBar.setAlpha(0);
        rlSearch.setAlpha(0);
        scollY = 0;
    }



}
