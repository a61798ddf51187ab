/*
 * Runs the app's four-tab main screen and the background chores that start with it. init reads the
 * saved login flag, loads the four fragments into the pager, and routes any launch extras through
 * getReceiver. It then asks for location permission and posts a delayed handler message that asks
 * UpdatePresenter and NewPackagePresenter for data. Presenter results come back through the
 * UpdateView, AddressView and NewPackageView callbacks, which open the update, city and gift
 * dialogs. The update flow shares filePath and updateDialog across downApk, instanll and
 * onActivityResult, and EventBus login and notice events refresh the fragments.
 */
package com.pelrovex.m.juoooapp.moudel.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaeger.library.StatusBarUtil;
import com.pelrovex.m.juoooapp.AdvActivity;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.SampleApplicationLike;
import com.pelrovex.m.juoooapp.base.BaseFragmentDialog;
import com.pelrovex.m.juoooapp.base.BaseMvpActivity;
import com.pelrovex.m.juoooapp.base.CommentWebActivity;
import com.pelrovex.m.juoooapp.constact.Constact;
import com.pelrovex.m.juoooapp.manger.IOUtils;
import com.pelrovex.m.juoooapp.manger.InstallUtil;
import com.pelrovex.m.juoooapp.manger.MessageEvent;
import com.pelrovex.m.juoooapp.manger.SystemManager;
import com.pelrovex.m.juoooapp.model.FirstAdModel;
import com.pelrovex.m.juoooapp.model.NewPackageInfoVisibleModel;
import com.pelrovex.m.juoooapp.model.NewPackageVisableModel;
import com.pelrovex.m.juoooapp.model.UpdateInfoModel;
import com.pelrovex.m.juoooapp.model.WebAddressModel;
import com.pelrovex.m.juoooapp.model.coupon.CouponList;
import com.pelrovex.m.juoooapp.model.web.LocationModel;
import com.pelrovex.m.juoooapp.moudel.PV.addressPV.AddressPresenter;
import com.pelrovex.m.juoooapp.moudel.PV.addressPV.AddressView;
import com.pelrovex.m.juoooapp.moudel.PV.newPackagePV.NewPackagePresenter;
import com.pelrovex.m.juoooapp.moudel.PV.newPackagePV.NewPackageView;
import com.pelrovex.m.juoooapp.moudel.home.fragment.HomeFragment;
import com.pelrovex.m.juoooapp.moudel.home.fragment.MineNativeFragment;
import com.pelrovex.m.juoooapp.moudel.home.fragment.TicketFragment;
import com.pelrovex.m.juoooapp.moudel.home.fragment.VenueNativeFragment;
import com.pelrovex.m.juoooapp.moudel.updateData.UpdatePresenter;
import com.pelrovex.m.juoooapp.moudel.updateData.UpdateView;
import com.pelrovex.m.juoooapp.mvp.CreatePresenter;
import com.pelrovex.m.juoooapp.mvp.PresenterVariable;
import com.pelrovex.m.juoooapp.net.NetUtils;
import com.pelrovex.m.juoooapp.net.download.FileDownloadCallback;
import com.pelrovex.m.juoooapp.net.retrofit.ApiException;
import com.pelrovex.m.juoooapp.net.retrofit.ResponseResultListener;
import com.pelrovex.m.juoooapp.utils.LocationUtils;
import com.pelrovex.m.juoooapp.utils.MQGlideImageLoader4;
import com.pelrovex.m.juoooapp.utils.PackageUtils;
import com.pelrovex.m.juoooapp.utils.SPUtils;
import com.pelrovex.m.juoooapp.utils.StatusAppUtils;
import com.pelrovex.m.juoooapp.view.custom.NoScrollViewPager;
import com.pelrovex.m.juoooapp.view.dialog.ConversationDialog;
import com.pelrovex.m.juoooapp.view.dialog.NewPackageDetailDialog;
import com.pelrovex.m.juoooapp.view.dialog.NewPackageDialog;
import com.pelrovex.m.juoooapp.view.dialog.SelectCityDialog;
import com.pelrovex.m.juoooapp.view.dialog.UpdateDialog;
import com.meiqia.meiqiasdk.imageloader.MQImage;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.meiqia.meiqiasdk.util.MQUtils;
import com.permissionx.guolindev.PermissionX;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(presenter = {UpdatePresenter.class, AddressPresenter.class, NewPackagePresenter.class})
public class HomePageActivity extends BaseMvpActivity implements UpdateView, AddressView, NewPackageView {
    private static final String TAG = HomePageActivity.class.getName();

    // Extra key holding the payload for the TYPE action: a URL for "web", or a page index for
    // "main" and "img".
    public static final String VALUE = "value";
    // Extra key read by getReceiver to choose the action; a bundle without it falls back to a
    // plain "url" extra.
    public static final String TYPE = "type";
    public static final String LIST = "list";
    // Request code checked in onRequestPermissionsResult before the chat screen is opened.
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;
    // Pager whose page indexes follow the order of mTab: 0 home, 1 venue, 2 ticket, 3 mine.
    // initPage and the tab click handler use the same numbering.
    @BindView(R.id.fl_home_page)
    NoScrollViewPager mVpHome;
    @BindView(R.id.iv_venue)
    ImageView ivVenue;
    @BindView(R.id.iv_card)
    ImageView ivCard;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    // Shown only while a page other than 0 is current; initPage switches it and ivHomeSelected in
    // opposite directions, so exactly one home-tab look is visible.
    @BindView(R.id.tab_home_select_default)
    LinearLayout tabHomeSelectDefault;
    @BindView(R.id.ll_venue)
    LinearLayout llVenue;
    @BindView(R.id.ll_card)
    LinearLayout llCard;
    @BindView(R.id.ll_mine)
    LinearLayout llMine;
    @BindView(R.id.rl_home)
    RelativeLayout rlHome;
    @BindView(R.id.iv_home_selected)
    ImageView ivHomeSelected;
    @PresenterVariable
    UpdatePresenter updatePresenter;
    @PresenterVariable
    AddressPresenter addressPresenter;
    @PresenterVariable
    NewPackagePresenter newPackagePresenter;
    private HomeFragment homeFragment;
    private VenueNativeFragment commWebFragmentVenue;
    private TicketFragment commWebFragmentCard;
    private MineNativeFragment commWebFragmentMine;
    // The insertion order in initTabFragment defines each page's index in the pager.
    private List<Fragment> mTab = new ArrayList<>();
    // Created only by initDownload, so it stays null until an update is offered; this is why the
    // download callbacks and handler case 2 check it first.
    private UpdateDialog updateDialog;
    // Written by downApk. It is read again by the dialog's install button and by onActivityResult
    // after the user returns from the unknown-sources settings screen.
    private String filePath;
    private boolean isLogin = true;
    private boolean isSetUrl = false;

    // Chat client info saved by showConstant; conversation returns early while this is null.
    private HashMap<String, String> info;
    // True when the server returned a nonzero gift-package id; passed to homeFragment.setNewAd.
    private boolean isNewPackage;
    private boolean isVisible;
    // Time of the last back press that showed the exit toast; onKeyDown measures the two-second
    // window from it.
    private long backTime;

    // Created on the activity's main thread, so its messages run on the UI thread. What 1 runs the
    // deferred update and gift-package checks. What 2 switches the update dialog to its install
    // state after a download finishes.
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    updatePresenter.getUpdateInfo();
                    newPackagePresenter.getNewPackageVisable();
                    break;
                case 2:
                    if (updateDialog != null) {
                        updateDialog.setInstall();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_home_page;
    }

    @Override
    public void init() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        isLogin = (boolean) SPUtils.get(mContext, "is_login", false);
        // Fragments must exist before getIntentData, because getReceiver may call setPage, which
        // uses homeFragment and the pager.
        initTabFragment();
        getIntentData();
        // The delay is 1500 * 3 = 4500 ms before the update and gift checks start.
        handler.sendEmptyMessageDelayed(1, 1500 * 3);
        EventBus.getDefault().register(this);
        getPermission();
        StatusAppUtils.setStatusBarMode(mContext, true);
        // The push registration id is bound only for a logged-in user; the flag is read again from
        // storage here.
        if ((boolean) SPUtils.get(mContext, "is_login", false)) {
            bindRegistrationID();
        }
    }

    // A later intent's extras go through the same getReceiver routing as the launch intent.
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        getReceiver(bundle);
    }

    // Kept current both by initPage and by the pager's onPageSelected listener.
    private int currentPage = 0;

    // Once the user refuses, the stored "user_reject_location" flag makes every later call return
    // at once, so the request is never repeated. When all permissions are granted, the location
    // lookup runs.
    private void getPermission() {
        if ((boolean) SPUtils.get(this, "user_reject_location", false)) {
            return;
        }
        PermissionX.init(this)
                .permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .explainReasonBeforeRequest()
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> {
                    // The rationale dialog explains that location is used to show local
                    // performances and nearby venues, with accept and refuse buttons.
                    scope.showRequestReasonDialog(deniedList, "我们需要获取定位权限用于向您提供所在城市的演出和场馆信息，帮助您找到附近的场馆。", "去授权", "拒绝");
                })
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        getLngAndLat();
                    } else {
                        SPUtils.put(this, "user_reject_location", true);
                        Toast.makeText(this, "获取: 定位相关权限失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

    // Expects showLocation to return two comma-separated numbers that are parsed into a
    // LocationModel. A negative latitude stops before the city lookup, whose answer arrives in
    // setAddress.
    private void getLngAndLat() {
        String location = LocationUtils.getInstance(mContext).showLocation();
        String[] split = location.split(",");
        Log.i("wxkLocation", location);
        LocationModel locationModel = new LocationModel(Double.parseDouble(split[0]), Double.parseDouble(split[1]));
        if (locationModel.getLat() < 0) {
            return;
        }
        addressPresenter.getCityAddress(locationModel);
    }

    // The "img" case opens AdvActivity only when a flag stored under the image URL followed by the
    // app version name is true. For example, key "a.png1.2.0" must be stored as true; the page
    // switch happens either way. Unknown TYPE values do nothing.
    private void getReceiver(Bundle bundle) {
        if (bundle.containsKey(TYPE)) {
            String type = bundle.getString(TYPE);
            switch (type) {
                case "web":
                    Bundle webBundle = new Bundle();
                    webBundle.putString("url", bundle.getString(VALUE));
                    skipAct(CommentWebActivity.class, webBundle);
                    break;
                case "main":
                    setPage(bundle.getInt(VALUE));
                    break;
                case "img":
                    FirstAdModel dataBean = (FirstAdModel) bundle.getSerializable("data");
                    Boolean result = (Boolean) SPUtils.get(mContext, dataBean.getImg_url() + PackageUtils.getVersionName(mContext), false);
                    if (result) {
                        Bundle b = new Bundle();
                        b.putSerializable("path", dataBean);
                        skipAct(AdvActivity.class, b);
                    }
                    setPage(bundle.getInt(VALUE));
                    break;
            }
        } else if (bundle.containsKey("url")) {
            // Without TYPE, a "url" extra is handed to jumpAct.
            jumpAct(bundle.getString("url"));
        }
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        getReceiver(bundle);
    }

    private void initTabFragment() {
        // A limit of 5 is more than the three neighbours any of the four pages can have, so no
        // page is ever torn down while the user switches tabs.
        mVpHome.setOffscreenPageLimit(5);
        homeFragment = new HomeFragment();
        commWebFragmentVenue = new VenueNativeFragment();
        commWebFragmentCard = new TicketFragment();
        commWebFragmentMine = new MineNativeFragment();
        mTab.add(homeFragment);
        mTab.add(commWebFragmentVenue);
        mTab.add(commWebFragmentCard);
        mTab.add(commWebFragmentMine);
        mVpHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Dark status bar text is used for pages 0 to 2 and light text for the mine page,
                // index 3.
                if (position == 0 || position == 1 || position == 2) {
                    StatusAppUtils.setStatusBarMode(mContext, true);
                } else {
                    StatusAppUtils.setStatusBarMode(mContext, false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The adapter only hands out the fragments already built in mTab; it creates none of its
        // own.
        mVpHome.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mTab.get(position);
            }

            @Override
            public int getCount() {
                return mTab.size();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    // The tab views map to page indexes: home 0, venue 1, card 2, mine 3.
    @OnClick({R.id.ll_venue, R.id.rl_home, R.id.ll_card, R.id.ll_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_venue:
                initPage(1);
                break;
            case R.id.rl_home:
                initPage(0);
                break;
            case R.id.ll_card:
                initPage(2);
                break;
            case R.id.ll_mine:
                initPage(3);
                break;
        }
    }


    // The dialog's download button starts downApk with this version, and its install button
    // installs whatever filePath the last downApk call set.
    private void initDownload(UpdateInfoModel.VersionInfoBean version_info) {
        updateDialog = UpdateDialog.newInstance(version_info);
        updateDialog.show(getSupportFragmentManager(), UpdateDialog.class.getName());
        updateDialog.setOnSetDownListen(new UpdateDialog.OnSetDownListen() {
            @Override
            public void downLoad() {
                downApk(version_info);
            }

            @Override
            public void installApk() {
                instanll(filePath);
            }
        });
    }


    // After switching to page n, it always scrolls the home fragment back to the top, whatever n
    // is.
    public void setPage(int n) {
        initPage(n);
        homeFragment.goTop();
    }

    private void initPage(int position) {
        currentPage = position;
        tabHomeSelectDefault.setVisibility(currentPage == 0 ? View.GONE : View.VISIBLE);
        ivHomeSelected.setVisibility(currentPage == 0 ? View.VISIBLE : View.GONE);
        ivVenue.setImageResource(currentPage == 1 ? R.mipmap.tab_icon_theater_selected : R.mipmap.tab_icon_theater_default);
        ivCard.setImageResource(currentPage == 2 ? R.mipmap.tab_icon_ticket_selected : R.mipmap.tab_icon_ticket_default);
        ivMine.setImageResource(currentPage == 3 ? R.mipmap.tab_icon_personal_selected : R.mipmap.tab_icon_personal_default);
        // The icons are updated before the pager moves; the pager's onPageSelected then sets the
        // status bar mode.
        mVpHome.setCurrentItem(currentPage);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two presses are needed to leave. Example: with backTime 0, a press at 10000 ms shows
            // the toast and sets backTime to 10000; a press at 11500 ms is 1500 ms later, which is
            // within 2000 ms, so the home screen opens.
            if (System.currentTimeMillis() - backTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                backTime = System.currentTimeMillis();
            } else {
                // Launching the home screen moves the app to the background instead of finishing
                // this activity.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void downApk(UpdateInfoModel.VersionInfoBean bean) {
        // The dots are removed from the version name, so version 2.3.1 gives a file name of 231
        // followed by the fixed apk suffix, inside the app's external files directory.
        filePath = mContext.getExternalFilesDir("") + File.separator + bean.getVersion_name().replace(".", "") + "pelrovex.apk";
        // A file that is already fully downloaded skips the network and goes straight to install.
        if (IOUtils.checkIsDown(mContext, filePath)) {
            if (updateDialog != null) {
                updateDialog.setInstall();
            }
            instanll(filePath);
        } else {
            NetUtils.downloadUrl(bean.getDownload_url()).execute(filePath, new FileDownloadCallback<File>() {
                @Override
                public void onSuccess(File file) {
                    // The install-state change goes through the handler, so the dialog is updated
                    // on the UI thread.
                    handler.sendEmptyMessage(2);
                    instanll(filePath);
                }

                @Override
                public void onProgress(long progress, long total) {
                    // Progress 512 of total 2048 gives 0.25 * 100 = 25 percent for the dialog.
                    int percentage = (int) (((float) progress / (float) total) * 100);
                    Log.e("wxk", percentage + "");
                    if (updateDialog != null) {
                        updateDialog.setProcess(percentage);
                    }
                }

                @Override
                public void onFail(Throwable throwable) {
                    if (updateDialog != null) {
                        updateDialog.setDownFail();
                    }
                }
            });
        }
    }

    private void instanll(String apkPath) {
        // From Android 8, the app needs its own permission to install packages. Without it, the
        // settings screen opens with request code 996, and onActivityResult resumes the install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                startInstall(apkPath);
            } else {
                Uri packageUri = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                startActivityForResult(intent, 996);
            }
        } else {
            startInstall(apkPath);
        }
    }

    private void startInstall(String apkPath) {
        // An empty path is only logged; nothing is installed.
        if (!apkPath.isEmpty()) {
            SystemManager.setPermission(apkPath);
            InstallUtil.install(mContext, apkPath, false);
        } else {
            Log.e("DownloadFinishReceiver", "apkPath is null");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The install is retried with the stored filePath only if the permission was granted while
        // the user was in settings.
        if (requestCode == 996 && getPackageManager().canRequestPackageInstalls()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (getPackageManager().canRequestPackageInstalls()) {
                    startInstall(filePath);
                }
            } else {
                startInstall(filePath);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed message 1, so the presenters are not called after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    // Nothing happens unless is_update is 1. State 3 always opens the update dialog. State 2 opens
    // it unless the flag stored under the version name is true and notice_time is 1. Other states
    // are ignored.
    @Override
    public void setUpdateInfo(UpdateInfoModel updateInfoModel) {
        if (updateInfoModel.getIs_update() == 1) {
            switch (updateInfoModel.getVersion_info().getVersion_state()) {
                case 2:
                    if ((boolean) SPUtils.get(mContext, updateInfoModel.getVersion_info().getVersion_name(), false) && updateInfoModel.getVersion_info().getNotice_time() == 1) {
                        break;
                    } else {
                        initDownload(updateInfoModel.getVersion_info());
                    }
                    break;
                case 3:
                    initDownload(updateInfoModel.getVersion_info());
                    break;
                default:
                    break;
            }
        }
    }

    // For EVENLOGIN, an empty message means logout: isSetUrl is cleared and the login flag is
    // reloaded. A non-empty message means login: the push id is bound and gift info is requested
    // with argument 5. Both cases then refresh the home ad and the ticket and mine fragments.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(MessageEvent event) {
        switch (event.getType()) {
            case EVENLOGIN:
                if (event.getMessage().equals("")) {
                    isSetUrl = false;
                    isLogin = (boolean) SPUtils.get(mContext, "is_login", false);

                } else {
                    bindRegistrationID();
                    newPackagePresenter.getNewPackageInfoVisible(5);
                }
                homeFragment.setNewAd(isNewPackage, true);
                if (commWebFragmentCard != null) {
                    commWebFragmentCard.refresh();
                }
                if (commWebFragmentMine != null) {
                    commWebFragmentMine.refresh();
                }
                break;
            // Notice events only update the mine fragment's notice display.
            case NOTICE:
                if (commWebFragmentMine != null) {
                    commWebFragmentMine.setNotice();
                }
                break;
            default:
                break;
        }
    }


    // Sends the push registration id with the stored token to the server, and ignores both success
    // and failure. bindUntilEvent ties the request to this activity's DESTROY event.
    private void bindRegistrationID() {
        Map<String, String> map = new HashMap<>();

        // The stored "registration_id" value is used when the static id is null; otherwise the
        // static value is sent.
        if (SampleApplicationLike.registrationID == null && TextUtils.isEmpty(SampleApplicationLike.registrationID)) {
            map.put("id", (String) SPUtils.get(mContext, "registration_id", ""));
        } else {
            map.put("id", SampleApplicationLike.registrationID);
        }
        Log.e("registrationID",JPushInterface.getRegistrationID(mContext));
        map.put("token", (String) SPUtils.get(mContext, "token", ""));
        NetUtils.subscribe(NetUtils.getApiService().bindRegistrationID(map), mContext.bindUntilEvent(ActivityEvent.DESTROY), new ResponseResultListener<Object>() {

            @Override
            public void success(Object o) {
            }

            @Override
            public void failure(ApiException e) {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the result for this activity's storage request code is handled; a grant opens the
        // chat screen, and a refusal shows the SDK's message.
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                conversationWrapper();
            } else {
                MQUtils.show(mContext, R.string.mq_sdcard_no_permission);
            }
        }
    }

    // The map is saved before the dialog opens so that conversation can use it. Choice 0 opens the
    // chat screen, and any other choice dials Constact.tel.
    public void showConstant(HashMap<String, String> map) {
        info = map;
        ConversationDialog conversationDialog = ConversationDialog.newInstance();
        conversationDialog.show(getFragmentManager(), "");
        conversationDialog.setWaySelectListen(position -> {
            if (position == 0) {
                conversationWrapper();
            } else {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + Constact.tel));
                startActivity(intent);
            }
        });
    }

    private void conversationWrapper() {
        conversation();
    }

    // The chat SDK's image loader and voice switch are set before the chat intent is built with
    // the saved client info.
    private void conversation() {
        if (info == null) {
            return;
        }
        MQImage.setImageLoader(new MQGlideImageLoader4());
        MQConfig.isVoiceSwitchOpen = false;
        Intent intent = new MQIntentBuilder(mContext).setClientInfo(info).build();
        startActivity(intent);
    }

    // City id "0" is ignored. When a saved address exists with the same city id, no prompt
    // appears. Otherwise the user is asked whether to switch, and confirming posts a SETCITY event
    // carrying this model as JSON.
    @Override
    public void setAddress(WebAddressModel webAddressModel) {
        if (webAddressModel.getCity_id().equals("0")) {
            return;
        }
        if (SPUtils.get(mContext, "address", "") != null && !TextUtils.isEmpty((String) SPUtils.get(mContext, "address", ""))) {
            WebAddressModel oldWebAddressModel = JSON.parseObject((String) SPUtils.get(mContext, "address", ""), WebAddressModel.class);
            if (oldWebAddressModel.getCity_id().equals(webAddressModel.getCity_id()) || webAddressModel.getCity_id().equals("0")) {
                return;
            }
        }
        SelectCityDialog.newInstance(webAddressModel.getCity_name()).setOnSureOrCancelListen(new BaseFragmentDialog.OnConfirmOrCancelListener() {
            @Override
            public void sure() {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.SETCITY, JSONObject.toJSONString(webAddressModel)));
            }

            @Override
            public void cancel() {
            }
        }).show(getSupportFragmentManager(), "");
    }

    // An id of 0 means no gift package. The dialog is shown only to a logged-out user, and only
    // when the id differs from the stored "new_ad" value. Storing the id shows each package once:
    // for id 7, the first call shows the dialog and stores 7, and later calls with 7 skip it.
    @Override
    public void setNewPackageVisible(NewPackageVisableModel newPackageVisableModel) {
        /** 新人礼包接口调起 **/
        isNewPackage = newPackageVisableModel.getId() == 0 ? false : true;
        if (isNewPackage && !(boolean) SPUtils.get(mContext, "is_login", false)) {
            // When the ids match, isVisible keeps its previous value, which starts as false.
            if ((int) SPUtils.get(mContext, "new_ad", 0) != newPackageVisableModel.getId()) {
                NewPackageDialog.newInstance().show(getSupportFragmentManager(), NewPackageDialog.TAG);
                SPUtils.put(mContext, "new_ad", newPackageVisableModel.getId());
                isVisible = true;
            }
        } else {
            isVisible = false;
        }
        // Runs on every result, so the home fragment's ad state follows the newest answer.
        homeFragment.setNewAd(isNewPackage, isVisible);
    }

    /** 新人礼包接口调起 **/
    @Override
    public void setNewPackageInfo(List<CouponList.ListBean> list) {
        // The dialog lists the coupons, and its jump action opens the coupon web page.
        NewPackageDetailDialog.newInstance(list).setOnCouponJumpListen(() -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", Constact.MineUrl.myCoupon);
            skipAct(CommentWebActivity.class, bundle);
        }).show(getSupportFragmentManager(), NewPackageDetailDialog.TAG);
    }

    // Only an item of type 2 leads to a request for the package detail; a null item or any other
    // type does nothing.
    @Override
    public void setNewPackageInfoVisible(NewPackageInfoVisibleModel model) {
        if (model.getItem() != null && model.getItem().getType() == 2) {
            newPackagePresenter.getNewPackageInfo(model);
        }
    }
}
