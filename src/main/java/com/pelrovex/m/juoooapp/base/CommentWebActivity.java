/*
 * Hosts an H5 page in a WebView and bridges it to native features. init loads the start URL, after
 * planting the stored token as a cookie when the URL is under the app's base URL, or shows the
 * empty view when offline. initWebView installs a chrome client that answers synchronous prompt()
 * calls using the "pelrovex" scheme, and a web client that sends every navigation through
 * changeUri. changeUri hands bridge URLs to initMethod, dial links to the dialer, map links to
 * jumpMap and some base-site paths to native screens through jumpUrl. Results flow back
 * asynchronously: location through setLocation's script, Alipay through mHandler, login and pay
 * events through eventBus, and share and notice data through the presenter callbacks setShareInfo
 * and addNotice.
 */
package com.pelrovex.m.juoooapp.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.MimeTypeMap;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jiguang.analytics.android.api.BrowseEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaeger.library.StatusBarUtil;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.constact.Constact;
import com.pelrovex.m.juoooapp.manger.MessageEvent;
import com.pelrovex.m.juoooapp.model.AddNoticeModel;
import com.pelrovex.m.juoooapp.model.PayResult;
import com.pelrovex.m.juoooapp.model.comment.ShareModel;
import com.pelrovex.m.juoooapp.model.home.HomeVipModel;
import com.pelrovex.m.juoooapp.model.home.ShareActivity;
import com.pelrovex.m.juoooapp.model.web.LocationModel;
import com.pelrovex.m.juoooapp.moudel.PV.addNoticePV.AddNoticePresenter;
import com.pelrovex.m.juoooapp.moudel.PV.addNoticePV.AddNoticeView;
import com.pelrovex.m.juoooapp.moudel.PV.sharePV.SharePresenter;
import com.pelrovex.m.juoooapp.moudel.PV.sharePV.ShareView;
import com.pelrovex.m.juoooapp.moudel.eticket.EticketDetailActivity;
import com.pelrovex.m.juoooapp.moudel.home.HomePageActivity;
import com.pelrovex.m.juoooapp.moudel.login.LoginFirstActivity;
import com.pelrovex.m.juoooapp.moudel.search.SearchActivity;
import com.pelrovex.m.juoooapp.moudel.show.ShowTypeActivity;
import com.pelrovex.m.juoooapp.mvp.CreatePresenter;
import com.pelrovex.m.juoooapp.mvp.PresenterVariable;
import com.pelrovex.m.juoooapp.net.retrofit.Result;
import com.pelrovex.m.juoooapp.utils.BitmapUtils;
import com.pelrovex.m.juoooapp.utils.FileUtils;
import com.pelrovex.m.juoooapp.utils.LocationUtils;
import com.pelrovex.m.juoooapp.utils.MQGlideImageLoader4;
import com.pelrovex.m.juoooapp.utils.MapUtil;
import com.pelrovex.m.juoooapp.utils.MimeUtils;
import com.pelrovex.m.juoooapp.utils.NetWorkUtils;
import com.pelrovex.m.juoooapp.utils.PackageUtils;
import com.pelrovex.m.juoooapp.utils.SPUtils;
import com.pelrovex.m.juoooapp.utils.WxShareUtils;
import com.pelrovex.m.juoooapp.utils.calendar.CalendarEvent;
import com.pelrovex.m.juoooapp.utils.calendar.CalendarProviderManager;
import com.pelrovex.m.juoooapp.view.dialog.AddNoticeDialog;
import com.pelrovex.m.juoooapp.view.dialog.CommentDialog;
import com.pelrovex.m.juoooapp.view.dialog.ShareDialog;
import com.meiqia.meiqiasdk.imageloader.MQImage;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.permissionx.guolindev.PermissionX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 公共H5页面
 */
@CreatePresenter(presenter = {SharePresenter.class, AddNoticePresenter.class})
public class CommentWebActivity extends BaseMvpActivity implements ShareView, AddNoticeView {
    // Bound by ButterKnife in onCreate and then looked up again in init, so both assignments hold
    // the same layout view.
    @BindView(R.id.webView)
    WebView webView;
    // Placeholder shown instead of the WebView when init finds no network or mHandler receives
    // PING_FAIL.
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    // Assigned only when showModel opens the picker; setShareInfo dismisses it for share types 0,
    // 1 and 3, so those types rely on the picker having been shown first.
    private ShareDialog shareDialog;

    private String currentUrl;
    private String url;
    // Looked up by request URL in getWebResourceResponse, which uses the mapped relative file name
    // both to build the file path and to guess the MIME type from its extension.
    private Map<String, String> mapType;
    private WebSettings webSettings;
    private ArrayList<String> laodUrl = new ArrayList<>();
    // The page's callbackId from the most recent location bridge call; getLngAndLat replies
    // through setLocation only while this is non-null.
    private String callbackLocationId;
    // The comma-separated parts of the last location string from getLngAndLat; it stays null until
    // the first fix, and until then the getLocation prompt answers -1.0, -1.0.
    private String[] split;
    public static String TAG = "CommentWebActivity";

    @PresenterVariable
    SharePresenter sharePresenter;

    @PresenterVariable
    AddNoticePresenter addNoticePresenter;
    // Set by startCalender and then read by addNotice, the notice dialog and setCalender, so
    // startCalender must run before any of those.
    private HomeVipModel.ShowInfoBean vipShowListBean;
    public static final String PERMISSION_STORAGE_MSG = "此app需要获取定位权限";
    // Request codes that onActivityResult maps back to the matching action: 10001 retries
    // getLocation, 10002 calls saveFile and 10009 calls addCalender.
    public static final int PERMISSION_STORAGE_CODE = 10001;
    // A Message what-code handled by mHandler, which swaps the page for the empty view; it differs
    // from SDK_ALI_PAY_FLAG (1), so the two cases don't collide in the switch.
    public static final int PING_FAIL = 2;							//ping 回调用户判断

    public static final String[] PERMISSION_STORAGE = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
    };

    public static final String PERMISSION_STAR_MSG = "APP需要获取相关权限";
    public static final int PERMISSION_STAR_CODE = 10002;
    public static final String[] PERMISSION_STAR = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public static final int PERMISSION_CALENDER_CODE = 10009;
    public static final String[] PERMISSION_CALENDER = new String[]{
            Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CALENDAR
    };

    public static Bitmap bitmap;
    public static Drawable drawableBg;
    // The what-code the Alipay worker thread puts on its result Message, so mHandler can tell that
    // result apart from PING_FAIL.
    private static final int SDK_ALI_PAY_FLAG = 1;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;
    // Created on a background thread in init, and only when the device is online; the WXPAY bridge
    // sends its PayReq through it.
    private IWXAPI api;
    /**
     * 是否是第一次获取定位
     */
    public boolean isFirstTimeGetLoction = true;

    /**
     * 内部方法
     */
    public interface Method {
        /**
         * 内部方法韦一，获取用户账号
         */
        String GETSESSION = "getSession";
        /**
         * 获取定位信息
         */
        String GETLOCATION = "getLocation";
        /**
         * 申请定位并回调页面
         */
        String LOCATION = "location";
        /**
         * 跳转登录
         */
        String USERLOGIN = "goLogin";
        /**
         * 登出
         */
        String LOGOUT = "logout";
        /**
         * 跳转转转回退
         */
        String GOBACK = "goBack";
        /**
         * 跳转首页
         */
        String GOHOME = "goHome";
        /**
         * 跳转微信支付
         */
        String WXPAY = "wxPay";
        /**
         * 阿里支付
         */
        String ALIPAY = "aliPay";
        /**
         * 分享
         */
        String SHARE = "share";
        /**
         * 获取版本号
         */
        String VERSIONCODE = "getVersionName";
        /**
         * 设置当前城市
         */
        String SETCUTTENTCITY = "setCurrentCity";
        /**
         * 跳转在线聊天
         */
        String CONVERSATION = "conversation";
        /**
         * 通过name、id搜索演出
         */
        String SEARCHSHOWLIST = "searchShowList";
        /**
         * 跳web页
         */
        String JUMPWEB = "jumpWeb";
        /**
         * 跳转web更多演出页
         */
        String GOMORESHOW = "goMoreShow";
        /**
         * 跳转首页指定tab
         */
        String REPLACEHOME = "replaceHome";
        /**
         * 发送预约通知
         */
        String SENDSALEMSG = "sendSaleMsg";

    }

    // Requires the launching intent to carry extras with a "url" string; sktWeb builds exactly
    // such an intent when a page opens another web screen.
    @Override
    public void init() {
        url = getIntent().getExtras().getString("url");
        // Only URLs that begin with the base URL chosen by Constact.type receive the token cookie;
        // the index must stay within the bounds of Constact.URL.
        if (url != null && url.startsWith(Constact.URL[Constact.type])){
            syncCookie(url);
        }
        currentUrl = url;
        webView = findViewById(R.id.webView);
        StatusBarUtil.setColor(this, Color.WHITE, 255);
        initWebView();

        // Connectivity is checked only once, at start-up; there is no automatic retry when the
        // device comes back online later.
        if (NetWorkUtils.isNetConnect(mContext)) {
            webView.loadUrl(url);
            webView.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
            // EventBus registration happens only in the online branch, so the login and pay events
            // handled by eventBus reach only a screen that actually loaded a page.
            EventBus.getDefault().register(this);
            webView.setHorizontalScrollBarEnabled(false);//水平不显示
            webView.setVerticalScrollBarEnabled(false); //垂直不显示
            // WXAPI creation runs off the main thread, and api is assigned only once this thread
            // finishes.
            new Thread(() -> {
                api = WXAPIFactory.createWXAPI(this, null);
                api.registerApp(Constact.APP_ID);
            }).start();
        }else {
            webView.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            initback();
            initMore();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Writes one cookie named pelrovex_app_token that carries the stored token, scoped to the
    // domain from Constact.URLDomain and to path "/". flush persists it so the first request
    // already carries it. CookieSyncManager.createInstance keeps older platform levels working.
    private void syncCookie(String url) {
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "pelrovex_app_token=" + SPUtils.get(mContext,"token","") + ";Domain=" + Constact.URLDomain[Constact.type] + ";Path=/");
        cookieManager.getCookie(url);
        cookieManager.flush();
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // Remote WebView debugging is switched on only for Constact.type values 0 and 1.
        if (Constact.type < 2)
            WebView.setWebContentsDebuggingEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 支持JS
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);// 支持本地缓存
        webSettings.setTextZoom(100);//文字原比例显示

        String userAgent = webSettings.getUserAgentString();
        // The package name and app version are appended to the default user agent, so pages can
        // detect that they run inside the app.
        webSettings.setUserAgentString(userAgent + " com.pelrovex.m.juoooapp  v" + PackageUtils.getVersionName(mContext));
        // Network images start out blocked; onPageStarted blocks them again on each navigation and
        // onPageFinished lifts the block, so text renders before images arrive.
        webSettings.setBlockNetworkImage(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(false);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                Uri uri = Uri.parse(message);

                if ("pelrovex".equals(uri.getScheme())) {

                    switch (String.valueOf(uri.getAuthority())) {
                        case Method.GETSESSION:
                            // The token is given only to pages whose host matches the base host;
                            // other pages get an empty answer.
                            if (isAppPage(url)) {
                                result.confirm((String) SPUtils.get(mContext, "token", ""));
                            } else {
                                result.confirm("");
                            }
                            break;
                        case Method.GETLOCATION:
                            String strLngAndLat;
                            // Returns -1.0, -1.0 for foreign pages or before any fix. Each split
                            // part must parse as a double, otherwise parseDouble throws.
                            if (!isAppPage(url) || split == null || split.length < 2) {
                                strLngAndLat = JSONObject.toJSONString(new LocationModel(-1.0, -1.0));
                            } else {
                                strLngAndLat = JSONObject.toJSONString(new LocationModel(Double.parseDouble(split[0]), Double.parseDouble(split[1])));
                            }
                            result.confirm(strLngAndLat);
                            break;
                        // Clears the session and posts EVENLOGIN, which eventBus turns into a page
                        // reload; unlike the navigation-bridge logout, this does not open the home
                        // screen.
                        case Method.LOGOUT:
                            SPUtils.put(mContext, "token", "");
                            SPUtils.put(mContext, "is_login", false);
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.EVENLOGIN, ""));
                            result.confirm("");
                            break;
                        case Method.VERSIONCODE:
                            result.confirm(PackageUtils.getVersionName(mContext));
                            break;
                        // Any unknown method name gets a Result with code "404" serialized to
                        // JSON, so the page always receives an answer.
                        default:
                            Result noSuchMethod = new Result();
                            noSuchMethod.setCode("404");
                            noSuchMethod.setMsg("没有该方法");
                            result.confirm(JSONObject.toJSONString(noSuchMethod));
                            break;
                    }
                    // Returning true suppresses the default prompt dialog; prompts without the
                    // pelrovex scheme fall through to normal handling.
                    return true;
                }
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

        });
        webView.setWebViewClient(new WebViewClient() {

            // Millisecond timestamp of the current page start, used to compute open_time in
            // onPageFinished.
            private long time = 0;

            // Both intercept overloads only log the URL and return the default (no substitute
            // response).
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Log.e("url", request.getUrl().toString());
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Log.e("url", url);
                return super.shouldInterceptRequest(view, url);
            }

            // Both overloads route through changeUri; the String form is called on older platform
            // levels and the request form on newer ones. true cancels the WebView load.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (changeUri(url, view))
                    return true;

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                String link = request.getUrl().toString();
                if (changeUri(link, view))
                    return true;

                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webSettings.setBlockNetworkImage(true);
                time = System.currentTimeMillis();
            }

            // Lifts the image block and reports a browse event. For example, a page started at
            // 1000 ms and finished at 1850 ms reports open_time "850".
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webSettings.setBlockNetworkImage(false);
                if (!webSettings.getLoadsImagesAutomatically()){
                    webSettings.setBlockNetworkImage(false);
                    webSettings.setLoadsImagesAutomatically(true);
                }
                BrowseEvent event = new BrowseEvent(webView.getUrl(), webView.getTitle(), "web", 30);
                event.addKeyValue("open_time", String.valueOf(System.currentTimeMillis() - time));
                JAnalyticsInterface.onEvent(mContext, event);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Log.e("lyn", error.toString());
                super.onReceivedError(view, request, error);
            }
        });
    }


    // Compares only hosts, ignoring case, so scheme, port and path don't matter. A sub-domain of
    // the base host is rejected, because the hosts must be equal. A null URL, or a base URL
    // without a host, gives false.
    private boolean isAppPage(String pageUrl) {
        if (pageUrl == null) return false;
        String baseHost = Uri.parse(Constact.URL[Constact.type]).getHost();
        String pageHost = Uri.parse(pageUrl).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(pageHost);
    }

    // Checks run in this fixed order and the first match wins: the bridge prefix, then dial links,
    // then the map prefix, then the map API prefix, then the native-route paths. Returning false
    // lets the WebView load the URL itself.
    private boolean changeUri(String url, WebView view) {
        Log.i(TAG + "JS", url);

        if (url == null) return false;
        Log.e(TAG, url);
        if (url.startsWith(Constact.marlUrl)) {
            initMethod(url);
            return true;
        }

        if (url.startsWith(Constact.telUrl)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(url));
            startActivity(intent);
            return true;
        }

        if (url.startsWith(Constact.qqMap)) {
            jumpMap(url);
            return true;
        }

        // Navigations to this prefix are cancelled without any native action.
        if (url.startsWith(Constact.qqMapApi)) {

            return true;
        }

        if (jumpUrl(url)) return true;

        return false;
    }

    /**
     * 调用地图
     * @param url
     */
    private void jumpMap(String url){
        Uri parse = Uri.parse(url);
        String coordStr = parse.getQueryParameter("tocoord");
        if (coordStr == null) return;
        String[] split = coordStr.split(",");
        if (MapUtil.checkMapAppsIsExist(mContext, "com.tencent.map")){
            MapUtil.openQQMap(mContext, Double.parseDouble(split[0]), Double.parseDouble(split[1]), parse.getQueryParameter("to"));
        } else if (MapUtil.checkMapAppsIsExist(mContext, "com.autonavi.minimap")){
            MapUtil.openGaoDe(mContext, Double.parseDouble(split[0]), Double.parseDouble(split[1]), parse.getQueryParameter("to"));
        } else if (MapUtil.checkMapAppsIsExist(mContext, "com.baidu.BaiduMap")){
            MapUtil.openBaidu(mContext, Double.parseDouble(split[0]), Double.parseDouble(split[1]), parse.getQueryParameter("to"));
        } else {
            showToast("请安装地图应用！");
        }
    }

    /**
     * 需要客户端跳转的url
     * @param url 用于页面跳转的字符串
     * @return 是否进行跳转
     */
    private boolean jumpUrl(String url) {
        if (url.startsWith(Constact.URL[Constact.type])) {
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            Bundle bundle;
            if (path.startsWith("/eticket/detail/")){
                bundle = new Bundle();
                bundle.putString("order_sn", path.replace("/eticket/detail/", ""));
                skipAct(EticketDetailActivity.class, bundle);
                return true;
            }

            switch (path) {
                case "/eticket/list":
                    bundle = new Bundle();
                    bundle.putString("type", "main");
                    // Opens the home screen on tab value 2; the same "type"/"value" pair is used
                    // by GOHOME and LOGOUT with other values.
                    bundle.putInt("value", 2);
                    skipAct(HomePageActivity.class, bundle);
                    return true;

                case "/search/index":
                    bundle = new Bundle();
                    Set<String> names = uri.getQueryParameterNames();
                    // Only four known query keys are copied, renamed to the keys SearchActivity
                    // reads (k becomes keywords, and so on); any other parameter is dropped.
                    if (names.contains("k")){
                        bundle.putString("keywords", uri.getQueryParameter("k"));
                    }
                    if (names.contains("sort")){
                        bundle.putString("sort_type", uri.getQueryParameter("sort"));
                    }
                    if (names.contains("city")){
                        bundle.putString("city_id", uri.getQueryParameter("city"));
                    }
                    if (names.contains("venue_id")){
                        bundle.putString("venue_id", uri.getQueryParameter("venue_id"));
                    }
                    skipAct(SearchActivity.class, bundle);
                    return true;

                case "/show/showsLibrary":
                    bundle = new Bundle();
                    Set<String> names1 = uri.getQueryParameterNames();
                    // Unlike the search path, the shows library gets every query parameter under
                    // its original name.
                    for (String name : names1){
                        bundle.putString(name, uri.getQueryParameter(name));
                    }
                    skipAct(ShowTypeActivity.class, bundle);
                    return true;
            }
        }
        return false;
    }

    private WebResourceResponse getWebResourceResponse(String url) {
        Log.e(TAG + "shouldInterceptRequest", url);
        InputStream is = null;
        StringBuilder sb = new StringBuilder();
        InputStreamReader isr = null;
        BufferedReader br = null;
        String tmpExt = MimeTypeMap.getFileExtensionFromUrl(mapType.get(url));
        String mimeType = MimeUtils.guessMimeTypeFromExtension(tmpExt);
        try {
            String line;
            if ((boolean) SPUtils.get(mContext, "is_save", false)) {

                File file;
                file = new File(FileUtils.getSDPath() + File.separator + SPUtils.get(mContext, "web_path", "") + "/" + mapType.get(url));
                is = new FileInputStream(file);
                if (mimeType.contains("image")) {
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    if (mimeType.contains("png")) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    } else if (mimeType.contains("gif")) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    } else {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    }
                    byte[] byteArray = baos.toByteArray();
                    InputStream isBm = new ByteArrayInputStream(byteArray);
                    return new WebResourceResponse(mimeType, "UTF-8", isBm);
                } else {
                    isr = new InputStreamReader(is, "UTF-8");
                    br = new BufferedReader(isr);
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                }
            } else if (mimeType != null && mimeType.contains("image")) {
                File file;
                file = new File("file:///android_asset/web/" + mapType.get(url));
                is = new FileInputStream(file);
                isr = new InputStreamReader(is, "UTF-8");
                br = new BufferedReader(isr);
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
            } else {
                is = getAssets().open("web/" + mapType.get(url));
                isr = new InputStreamReader(is, "UTF-8");
                br = new BufferedReader(isr);
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new WebResourceResponse(mimeType, "UTF-8", new ByteArrayInputStream(sb.toString().getBytes()));

    }


    /**
     * 解析内部方法
     * @param url uri
     */
    private void initMethod(String url) {
        Uri uri = Uri.parse(url);
        switch (uri.getAuthority()) {
            case Method.USERLOGIN:
                // Login state is cleared and EVENLOGIN is posted before the login screen opens, so
                // open pages reload as logged out.
                SPUtils.put(mContext, "is_login", false);
                SPUtils.put(mContext, "token", "");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.EVENLOGIN, ""));
                skipAct(LoginFirstActivity.class);
                break;
            case Method.SHARE:
                // Every query parameter except isNeedShareWeb goes to the presenter. That flag
                // only chooses between the picker dialog and a direct share with type -1; when it
                // is missing, parseBoolean gives false, so the share is direct.
                Map<String, String> shareParams = new HashMap<>();
                for (String name : uri.getQueryParameterNames()) {
                    if (name.equals("isNeedShareWeb")){
                        continue;
                    }
                    shareParams.put(name, uri.getQueryParameter(name));
                }
                showModel(shareParams, Boolean.parseBoolean(uri.getQueryParameter("isNeedShareWeb")));
                break;
            case Method.LOGOUT:
                SPUtils.put(mContext, "token", "");
                SPUtils.put(mContext, "is_login", false);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.EVENLOGIN, ""));
                Bundle bundle = new Bundle();
                bundle.putString("type", "main");
                // Unlike the prompt-bridge logout, this one also returns the user to the home
                // screen at tab value 3.
                bundle.putInt("value", 3);
                skipAct(HomePageActivity.class, bundle);
                break;
            case Method.LOCATION:
                // Stores the id before requesting location, because getLngAndLat answers only when
                // callbackLocationId is set.
                callbackLocationId = uri.getQueryParameter("callbackId");
                getLocation();

                break;
            case Method.WXPAY:
                // Runs on a worker thread. It stores jumpUrl under wx_pay_url for later use, then
                // builds a PayReq from the query parameters with the fixed package value
                // "Sign=WXPay".
                new Thread() {
                    @Override
                    public void run() {
                        SPUtils.put(mContext, "wx_pay_url", uri.getQueryParameter("jumpUrl"));
                        PayReq request = new PayReq();
                        request.appId = uri.getQueryParameter("appId");
                        request.partnerId = uri.getQueryParameter("partnerId");
                        request.prepayId = uri.getQueryParameter("prepayId");
                        request.packageValue = "Sign=WXPay";
                        request.nonceStr = uri.getQueryParameter("nonceStr");
                        request.timeStamp = uri.getQueryParameter("timeStamp");
                        request.sign = uri.getQueryParameter("sign");
                        api.sendReq(request);
                    }
                }.start();
                break;
            case Method.ALIPAY:
                // The decoded jumpUrl is saved under ali_pay_url, which mHandler loads once
                // payment finishes, whether it succeeded or failed.
                String jumpUrl = uri.getQueryParameter("jumpUrl");
                SPUtils.put(mContext, "ali_pay_url", jumpUrl);
                // the order string ends where the raw (still encoded) jumpUrl parameter begins
                int jumpAt = url.lastIndexOf("&jumpUrl=");
                // Drops the first 15 characters and cuts at the last "&jumpUrl=". For example, in
                // a 200-character URL with that marker at index 120, payInfo is characters 15 to
                // 119; without the marker it runs to the end. lastIndexOf keeps any earlier
                // "&jumpUrl=" inside the order string intact.
                final String payInfo = url.substring(15, jumpAt < 0 ? url.length() : jumpAt);
                Log.i("wxk", String.valueOf(payInfo));
                // payV2 blocks until the payment UI returns, so it runs on its own thread; the
                // result map travels through mHandler back to the main thread.
                Runnable payRunnable = () -> {
                    PayTask alipay = new PayTask(mContext);
                    Map<String, String> result = alipay.payV2(payInfo, true);
                    Log.i("msp", result.toString());
                    Message msg = new Message();
                    msg.what = SDK_ALI_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
                break;
            case Method.GOHOME:
            case Method.REPLACEHOME:
                String tab = uri.getQueryParameter("tab");
                Bundle homeTab = new Bundle();
                homeTab.putString("type", "main");
                // Tab "main" selects value 0; any other tab value, including a missing one,
                // selects 3.
                homeTab.putInt("value", "main".equals(tab) ? 0 : 3 );
                skipAct(HomePageActivity.class, homeTab);
                break;
            case Method.GOBACK:
                // Steps back through WebView history when possible; otherwise closes this screen.
                if (!webView.canGoBack()) {
                    finish();
                } else {
                    webView.goBack();
                }
                break;
            case Method.SETCUTTENTCITY:
                String city = uri.getQueryParameter("data");
                // The city string is posted unchanged as a SETCITY event for other screens to
                // handle.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.SETCITY, city));

                break;
            case Method.CONVERSATION:
                conversation();

                break;
            case Method.SEARCHSHOWLIST:
                // Copies all parameters verbatim, unlike the "/search/index" route in jumpUrl,
                // which renames four of them.
                Bundle searchParams = new Bundle();
                Set<String> names = uri.getQueryParameterNames();
                for (String name : names){
                    searchParams.putString(name, uri.getQueryParameter(name));
                }
                skipAct(SearchActivity.class, searchParams);
                break;
            case Method.JUMPWEB:
                // Opens a new instance of this activity stacked on top, rather than loading the
                // URL in the current WebView.
                String urlStr = uri.getQueryParameter("url");
                sktWeb(urlStr);
                break;
            case Method.SENDSALEMSG:
                HomeVipModel.ShowInfoBean showListBean = new HomeVipModel.ShowInfoBean();
                showListBean.setSchedular_name(uri.getQueryParameter("schedular_name"));
                // schedular_id and pre_time_stamp must be present and numeric; otherwise parseInt
                // or parseLong throws before startCalender runs.
                showListBean.setSchedular_id(Integer.parseInt(uri.getQueryParameter("schedular_id")));
                showListBean.setPre_time_stamp(Long.parseLong(uri.getQueryParameter("pre_time_stamp")));

                startCalender(showListBean);
                break;
            case Method.GOMORESHOW:
                Bundle showParams = new Bundle();
                Set<String> querParam = uri.getQueryParameterNames();
                for (String name : querParam){
                    showParams.putString(name, uri.getQueryParameter(name));
                }
                skipAct(ShowTypeActivity.class, showParams);
                break;
        }
    }

    /**
     * 跳转webActvity
     * @param url
     */
    private void sktWeb(String url){
        Intent intent = new Intent(mContext, CommentWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // On the first call in this activity's life, a stored user_reject_location flag makes it
    // return silently, with no callback to the page. Every later call asks for permission. For
    // example, with the flag set, the first LOCATION request does nothing and the second one shows
    // the reason dialog.
    private void getLocation() {
        boolean isMustJump = (boolean) SPUtils.get(this, "user_reject_location", false);

        if (isFirstTimeGetLoction) {
            isFirstTimeGetLoction = false;
            if (isMustJump) return; // 用户拒绝过定位时，首次不再申请权限
        }

        PermissionX.init(this)
                .permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).explainReasonBeforeRequest()
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> {
                    scope.showRequestReasonDialog(deniedList, "我们需要获取定位权限用于向您提供所在城市的演出和场馆信息，帮助您找到附近的场馆。", "去授权", "拒绝");
                })
                .request((allGranted, grantedList, deniedList) -> {
                    // Only full grant of both location permissions reads a fix; on denial the user
                    // sees a toast and the page gets no callback.
                    if (allGranted) {
                        getLngAndLat();
                    } else {
                        Toast.makeText(this, "获取: 定位相关权限失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

    // Expects showLocation to return two comma-separated numbers. The parts are kept in the field
    // split so the getLocation prompt can answer later, and the page is called back only when a
    // callbackId is pending.
    private void getLngAndLat() {
        //初始化定位
        LocationUtils mLocation = LocationUtils.getInstance(mContext);
        String str_location = mLocation.showLocation();

        split = str_location.split(",");

        LocationModel model = new LocationModel(Double.parseDouble(split[0]), Double.parseDouble(split[1]));
        if (callbackLocationId != null) {
            setLocation(model);
            Log.i(TAG + "Location", "!null");
        }
    }

    // A model whose getLat() is at least 0 is reported as code "200" with data attached; anything
    // below, such as the -1.0 fallback, becomes code "0" with no data.
    private void setLocation(LocationModel model) {
        Result result = new Result();
        if (model.getLat() >= 0){
            result.setCode("200");
            result.setMsg("获取定位成功");
            result.setData(model);
        } else {
            result.setCode("0");
            result.setMsg("获取定位失败");
        }
        // Calls the page's invokeCallback with the id inserted exactly as written and the JSON
        // wrapped in single quotes, so the id must already be valid script, such as a number.
        String str = "javascript:invokeCallback(" + callbackLocationId + ",'" + JSON.toJSONString(result) + "')";
        Log.e("lyn", str);
        webView.loadUrl(str);
    }

    // Back goes through WebView history only when it has at least two entries; otherwise the
    // default handling runs, which closes the activity.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            WebBackForwardList webBackForwardList = webView.copyBackForwardList();
            if (webBackForwardList.getSize() >= 2) {
                webView.goBack();
                return true;
            }
            super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    // Re-runs the action that belongs to each request code once the system screen returns.
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PERMISSION_STORAGE_CODE) {
            getLocation();
        } else if (requestCode == PERMISSION_STAR_CODE) {
            saveFile();
        }else if (requestCode == PERMISSION_CALENDER_CODE){
            addCalender();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init.
        EventBus.getDefault().unregister(this);
    }

    // Delivered on the main thread. EVENLOGIN reloads the page so it picks up the new login state.
    // PAYRESULT loads the event's message as a URL after a 100 ms delay.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(MessageEvent message) {
        switch (message.getType()) {
            case EVENLOGIN:
                webView.reload();
                break;
            case PAYRESULT:
                new Handler().postDelayed(() -> webView.loadUrl(message.getMessage()), 100);
                break;
        }

    }


    @Override
    public void showError(String message) {
        showToast(message);
        hideLoadingDialog();
    }

    // Types 0 and 1 share a web link to WeChat (shareType == 0 is passed as the flag), 3 copies
    // the link, 2 opens the image share and closes the picker, and any other type, such as the -1
    // direct share from showModel, opens the image share without a dialog.
    @Override
    public void setShareInfo(ShareModel data, int shareType) {
        hideLoadingDialog();
        switch (shareType){
            case 0:
            case 1:
                // 微信分享
                Glide.with(mContext)
                        .load(data.getShare_pic())
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                hideLoadingDialog();
                                Bitmap bitmap = BitmapUtils.DrawableToBitmap(resource);
                                WxShareUtils.shareWeb(mContext, data.getShare_link(), data.getShare_title(), data.getShare_desc(),bitmap, shareType == 0);
                                shareDialog.dismiss();
                            }
                        });
                break;
            case 3:
                // 复制
                // 得到剪贴板管理器
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label is made unique with the current time; only the share link is
                // copied.
                cmb.setPrimaryClip(ClipData.newPlainText("Label" + System.currentTimeMillis(), data.getShare_link()));
                showToast("复制成功");
                shareDialog.dismiss();
                break;

            case 2:
                shareImg(data, shareDialog);
                break;
            default:
                shareImg(data, null);
                break;
        }
    }

    /**
     * 调用分享方式
     */
    private void showModel(Map<String, String> shareParam, boolean isNeedWebShare){
        if (isNeedWebShare){
            shareDialog = ShareDialog.newInstance();
            shareDialog.setOnShareTypeListen(shareType -> {
                showLoadingDialog();
                sharePresenter.getShareInfo(shareParam, shareType);
            });
            shareDialog.show(getSupportFragmentManager(), "");
        } else {
            showLoadingDialog();
            sharePresenter.getShareInfo(shareParam, -1);
        }
    }

    private void saveFile() {
    }

    /**
     * 调用分享图片方式
     */
    private void shareImg(ShareModel data, ShareDialog shareDialog){
        Bundle bundle = new Bundle();
        bundle.putString("img", data.getImg_url());
        bundle.putString("img_bg", data.getShare_pic());
        skipAct(ShareActivity.class, bundle);

        if (shareDialog != null)
            shareDialog.dismiss();
    }

    /** 跳转meiqia在线聊天
     *
     */
    private void conversation() {
        MQImage.setImageLoader(new MQGlideImageLoader4());
        MQConfig.isVoiceSwitchOpen = false;
        startActivity(new MQIntentBuilder(mContext)
                .build());
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_comment_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    // Keeps the show details and registers the notice with the server, using the stored
    // registration_id. The reply arrives in addNotice(AddNoticeModel), which reads
    // vipShowListBean.
    private void startCalender(HomeVipModel.ShowInfoBean showListBean){
        vipShowListBean = showListBean;

        vipShowListBean.setSchedular_name(showListBean.getSchedular_name());
        vipShowListBean.setCity_name(showListBean.getCity_name());
        vipShowListBean.setPre_time_stamp(showListBean.getPre_time_stamp());
        addNoticePresenter.addNotice(String.valueOf(vipShowListBean.getSchedular_id()), (String) SPUtils.get(mContext, "registration_id", ""));
    }

    private void addNotice(){
        // pre_time_stamp is held in milliseconds and divided by 1000 for the dialog; for example,
        // 1,234,000 becomes 1234. Confirming goes on to the calendar permission request.
        AddNoticeDialog.newInstance(vipShowListBean.getPre_time_stamp()/1000).setOnSureOrCancelListen(new AddNoticeDialog.OnSureOrCancelListen() {
            @Override
            public void sure() {
                addCalender();
            }

            @Override
            public void cancel() {
            }
        }).show(getSupportFragmentManager(), AddNoticeDialog.TAG);
    }

    // Asks for both calendar permissions, showing the reason dialog first; only full grant creates
    // the event.
    private void addCalender() {
        PermissionX.init(this)
                .permissions(PERMISSION_CALENDER)
                .explainReasonBeforeRequest()
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> {
                    scope.showRequestReasonDialog(deniedList, "我们需要获取日历权限用于向您提供所预约演出的开售提醒等，方便您快速找到演出并购票。", "去授权", "拒绝");
                })
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        setCalender();
                    } else {
                        Toast.makeText(this, "获取: 日历权限失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

    // Without calendar write permission it shows the notice dialog, which leads to the permission
    // request. With permission, an existing event with the same time and name shows the success
    // dialog instead of adding a duplicate.
    @Override
    public void addNotice(AddNoticeModel data) {
        if (ContextCompat.checkSelfPermission(mContext, PERMISSION_CALENDER[0])
                != PackageManager.PERMISSION_GRANTED) {

            addNotice();
        } else {
            //判断是否已经提醒了
            if (CalendarProviderManager.isEventAlreadyExist(mContext, vipShowListBean.getPre_time_stamp(), vipShowListBean.getPre_time_stamp(), vipShowListBean.getSchedular_name())){
                CommentDialog.newInstance("设置提醒成功！开抢前30分钟您将 收到通知，请留意查看APP提醒~", "").show(getSupportFragmentManager(), CommentDialog.TAG);
            }else {
                addNotice();
            }
        }
    }

    // Start and end are both pre_time_stamp, and the show name serves as both title and
    // description. CalendarProviderManager returns 0 for success, -1 for failure and -2 for
    // missing permission; any other code is ignored.
    private void setCalender(){
        CalendarEvent calendarEvent = new CalendarEvent(vipShowListBean.getSchedular_name(), vipShowListBean.getSchedular_name(), vipShowListBean.getCity_name(), vipShowListBean.getPre_time_stamp(), vipShowListBean.getPre_time_stamp(), 30, null);
        int result= CalendarProviderManager.addCalendarEvent(mContext, calendarEvent);
        switch(result){
            case 0:
                CommentDialog.newInstance("设置提醒成功！开抢前30分钟您将 收到通知，请留意查看APP提醒~", "").show(getSupportFragmentManager(), CommentDialog.TAG);
                break;
            case -1:
                Toast.makeText(mContext, "添加失败", Toast.LENGTH_SHORT).show();
                break;
            case -2:
                Toast.makeText(mContext, "没有权限", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    // Runs on the thread that created the activity. It handles the Alipay result and the PING_FAIL
    // switch to the empty view.
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_ALI_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        webView.loadUrl((String) SPUtils.get(mContext, "ali_pay_url", ""));
                    } else {
                        showToast("支付失败");
                        webView.loadUrl((String) SPUtils.get(mContext, "ali_pay_url", ""));
                    }
                    break;
                }
                case PING_FAIL: {
                    webView.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                    initback();
                    initMore();
                    break;
                }
                default:
                    break;
            }
        };
    };

}
