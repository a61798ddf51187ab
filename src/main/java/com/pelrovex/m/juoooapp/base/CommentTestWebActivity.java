/*
 * Hosts a WebView that loads a URL passed in or typed by the user, and bridges the page to native
 * actions. Every navigation goes through changeUri. It hands payment and dial URLs to other apps,
 * and sends URLs with the Constact.marlUrl prefix to initMethod, which acts on the URI authority:
 * open a new instance, log in or out, return home, go back, report location or set the city.
 * JavaScript prompt() calls with the "pelrovex" scheme are answered synchronously. Location flows
 * from a "location" command through getLocation's permission check and getLngAndLat to
 * setLocation, which calls invokeCallback in the page with a JSON result. Login state lives in
 * SPUtils, and changes are posted as EventBus MessageEvents, which this activity also receives
 * between onCreate and onDestroy.
 */
package com.pelrovex.m.juoooapp.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jaeger.library.StatusBarUtil;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.constact.Constact;
import com.pelrovex.m.juoooapp.manger.MessageEvent;
import com.pelrovex.m.juoooapp.model.web.LocationModel;
import com.pelrovex.m.juoooapp.model.web.TelInfoModel;
import com.pelrovex.m.juoooapp.moudel.home.fragment.HomeFragment;
import com.pelrovex.m.juoooapp.moudel.login.LoginFirstActivity;
import com.pelrovex.m.juoooapp.net.retrofit.Result;
import com.pelrovex.m.juoooapp.utils.FileUtils;
import com.pelrovex.m.juoooapp.utils.LocationUtils;
import com.pelrovex.m.juoooapp.utils.MimeUtils;
import com.pelrovex.m.juoooapp.utils.PackageUtils;
import com.pelrovex.m.juoooapp.utils.SPUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class CommentTestWebActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private WebView webView;
    private String currentUrl;
    private WebSettings webSettings;
    private LocationManager locationManager;
    private Map<String, String> mapType;
    private String callbackId;
    /**
     * Set from the callbackId parameter of a "location" command. While it is null, location reads
     * are not sent to the page. Once set it stays set, so every later read triggered from onResume
     * is sent back too.
     */
    private String callbackLocationId;
    private RelativeLayout parentView;
    private long onCreateTime;
    // once refused, the location is asked for again only when the page asks (location)
    private boolean locationRefused;
    //读取定位权限
    public static final int PERMISSION_STORAGE_CODE = 10001;
    /**
     * Despite its name, this holds the two location permissions plus phone state, and getLocation
     * proceeds only when all three are granted.
     */
    public static final String[] PERMISSION_STORAGE = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};
    public static final String PERMISSION_STORAGE_MSG = "此app需要获取定位权限";
    //读取存储权限
    public static final int PERMISSION_STAR_CODE = 10002;
    public static final String[] PERMISSION_STAR = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String PERMISSION_STAR_MSG = "APP需要获取相关权限";
    public static String TAG = "CommentTestWebActivity";
    private String url;
    @BindView(R.id.et_url)
    EditText etUrl;
    @BindView(R.id.tv_go)
    Button tvGo;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Baseline for the load-time logs written in onPageStarted and onPageFinished; for later
        // pages those logs include all time spent in the activity.
        onCreateTime = System.currentTimeMillis();
        setContentView(R.layout.activity_comment_web_test);
        ButterKnife.bind(this);
        webView = findViewById(R.id.webView);
        StatusBarUtil.setColor(this, Color.WHITE, 255);
        // Settings and clients are installed before the first loadUrl so they apply to it. With no
        // "url" extra, the page stays blank until Go is tapped.
        initWebView();
        url = getIntent().getStringExtra("url");
        if (url != null) webView.loadUrl(url);
        getPermission();
        EventBus.getDefault().register(this);
        tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl(etUrl.getText().toString().trim());
            }
        });
        // Lets an https page load some http subresources, such as images, instead of blocking all
        // of them.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    private void saveFile() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!locationRefused) getLocation();
    }

    @AfterPermissionGranted(PERMISSION_STAR_CODE)
    private void getPermission() {
        if (EasyPermissions.hasPermissions(this, PERMISSION_STAR)) {
            saveFile();
        } else {
            EasyPermissions.requestPermissions(this, PERMISSION_STAR_MSG, PERMISSION_STAR_CODE, PERMISSION_STAR);
        }
    }

    /**
     * Writes the stored token as a cookie for url, scoped to the configured domain and path "/".
     * For example, token "abc" with domain ".example.com" gives
     * "pelrovex_app_token=abc;Domain=.example.com;Path=/", and flush persists it.
     */
    private void syncCookie(String url) {
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String value = "pelrovex_app_token=" + SPUtils.get(mContext, "token", "") + ";Domain=" + Constact.URLDomain[Constact.type] + ";Path=/";
        cookieManager.setCookie(url, value);
        cookieManager.getCookie(url);
        cookieManager.flush();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebView.setWebContentsDebuggingEnabled(true);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        String ua = webSettings.getUserAgentString();
        webSettings.setUserAgentString(ua + " com.pelrovex.m.juoooapp  v1.0.0");
        // Network images stay blocked until onPageFinished so text and layout render first;
        // onPageStarted blocks them again for each navigation.
        webSettings.setBlockNetworkImage(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(false);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, final String message, String defaultValue, JsPromptResult result) {
                Log.e(TAG + "Message", message);
                Uri uri = Uri.parse(message);
                if ("pelrovex".equals(uri.getScheme())) {
                    String authority = uri.getAuthority();
                    // String.valueOf turns a null authority into "null", which falls to default
                    // instead of throwing in the switch.
                    switch (String.valueOf(authority)) {
                        case "getSession":
                            // The token goes only to pages whose host is on the app's domain; any
                            // other page gets an empty string.
                            if (isAppHost(url)) {
                                result.confirm((String) SPUtils.get(mContext, "token", ""));
                            } else {
                                result.confirm("");
                            }
                            break;
                        case "logout":
                            SPUtils.put(mContext, "token", "");
                            SPUtils.put(mContext, "is_login", false);
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.EVENLOGIN, ""));
                            result.confirm("");
                            break;
                        default:
                            // Unknown commands cancel, which makes prompt return null in the page.
                            result.cancel();
                    }
                    return true;
                }
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            // Both overloads, one per API generation, only log the URL and defer to the default,
            // so no request is replaced.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Uri url = request.getUrl();
                Log.e("url", url.toString());
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Log.e("url", url);
                return super.shouldInterceptRequest(view, url);
            }


            // Both overloads pass the URL to changeUri. True means the app handled it and the
            // WebView does not load it; false falls back to default loading.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return changeUri(url) ? true : super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                return changeUri(url) ? true : super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webSettings.setBlockNetworkImage(true);
                long end = System.currentTimeMillis();
                Log.e(TAG + "'初始化时间'", String.valueOf(end - onCreateTime));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webSettings.setBlockNetworkImage(false);
                if (!webSettings.getLoadsImagesAutomatically()) {
                    webSettings.setBlockNetworkImage(false);
                    webSettings.setLoadsImagesAutomatically(true);
                }
                if (view.getProgress() == 100) {
                    long end = System.currentTimeMillis();
                    Log.e(TAG + "'初始化加载时间'", String.valueOf(end - onCreateTime));
                }
            }
        });
    }

    /**
     * Lowercases both names, strips one leading dot from the domain, then accepts the host itself
     * or any subdomain. For example, ".Example.com" becomes "example.com", so "m.example.com"
     * matches but "myexample.com" does not. A null URL, a URL with no host, or an empty domain
     * gives false.
     */
    private boolean isAppHost(String pageUrl) {
        String host = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
        String domain = String.valueOf(Constact.URLDomain[Constact.type]).toLowerCase();
        if (host == null || domain.isEmpty()) {
            return false;
        }
        if (domain.startsWith(".")) {
            domain = domain.substring(1);
        }
        host = host.toLowerCase();
        return host.equals(domain) || host.endsWith("." + domain);
    }

    //参数处理
    private boolean changeUri(String url) {
        // Brightness is raised before any routing, so it applies even to URLs the WebView then
        // loads itself.
        initBright(url);
        Log.e(TAG, url);
        // Checks run in order and the first match wins. True is returned even when no app handles
        // this scheme, so the WebView does not try to load it.
        if (url.startsWith("weixin://wap/pay?")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no WeChat on this device
                Log.e("error", e.getMessage());
            }
            return true;
        } else if (url.contains("platformapi/startApp")) {//支付宝支付
            try {
                // URI_INTENT_SCHEME parses the intent: form of the URL. Clearing component and
                // selector and adding BROWSABLE limits the launch to activities that are matched
                // by action and data and declare that category.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                intent.setSelector(null);
                startActivity(intent);
            } catch (Exception e) {
                Log.e("error", e.getMessage());
                e.printStackTrace();
            }
            // Returned even after a failure, so the page stays put rather than loading the URL.
            return true;
        } else if (url.startsWith(Constact.marlUrl)) {
            //拦截包含前缀的url
            //交互
            Log.i(TAG + "JS", url);
            // initMethod reads the command from the URI authority and its arguments from query
            // parameters.
            initMethod(url);
            return true;
        } else if (url.startsWith(Constact.telUrl)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse(url);
            intent.setData(data);
            // ACTION_DIAL only fills in the number in a dialer, and nothing is called without the
            // user. There is no catch here, so a device without a dialer throws
            // ActivityNotFoundException.
            startActivity(intent);
            return true;
        }
        return false;
    }

    private void initBright(String url) {
        if (url.startsWith(Constact.URL[Constact.type] + "/eticket/detail") || url.startsWith(Constact.URL[Constact.type] + "/eticket/mine")) {
            setLight(mContext, 255);
        }
    }

    /**
     * Serves a file mapped from the request URL through mapType. It reads from the SD directory
     * named by "web_path" when "is_save" is true, otherwise from the "web/" assets. Images read
     * from SD are re-encoded at quality 100, as PNG for png and gif and as JPEG otherwise; other
     * files are read as UTF-8 text. Exceptions are only printed, and the response then carries
     * whatever text was read.
     */
    private WebResourceResponse getWebResourceResponse(String url) {
        Log.e(TAG + "shouldInterceptRequest", url);
        StringBuilder buffer = new StringBuilder();
        // The extension of the mapped file name (e.g. "css/app.css" gives "css") is then looked up
        // by MimeUtils.
        String mimeType = MimeTypeMap.getFileExtensionFromUrl(mapType.get(url));
        mimeType = MimeUtils.guessMimeTypeFromExtension(mimeType);
        try {
            if ((Boolean) SPUtils.get(mContext, "is_save", false)) {
                File file = new File(FileUtils.getSDPath() + File.separator + SPUtils.get(mContext, "web_path", "") + "/" + mapType.get(url));
                FileInputStream inputStream = new FileInputStream(file);
                if (mimeType.contains("image")) {
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    if (mimeType.contains("png")) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    } else if (mimeType.contains("gif")) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    } else {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    }
                    byte[] byteArray = baos.toByteArray();
                    return new WebResourceResponse(mimeType, "UTF-8", new ByteArrayInputStream(byteArray));
                } else {
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
                    BufferedReader reader = new BufferedReader(inputStreamReader);
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                }
            } else {
                if (mimeType != null && mimeType.contains("image")) {
                    File file = new File("file:///android_asset/web/" + mapType.get(url));
                    FileInputStream inputStream = new FileInputStream(file);
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
                    BufferedReader reader = new BufferedReader(inputStreamReader);
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                } else {
                    InputStream inputStream = getAssets().open("web/" + mapType.get(url));
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
                    BufferedReader reader = new BufferedReader(inputStreamReader);
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new WebResourceResponse(mimeType, "UTF-8", new ByteArrayInputStream(buffer.toString().getBytes()));
    }

    //方法交互
    private void initMethod(String urlMethod) {
        Uri uri = Uri.parse(urlMethod);
        String authority = uri.getAuthority();
        switch (authority) {
            case "jumpWeb":
                // Opens another instance of this activity on the "url" parameter rather than
                // navigating this one.
                sktWeb(uri.getQueryParameter("url"));
                break;
            case "goLogin":
                // Clears the session as logout does, then also opens the login screen.
                SPUtils.put(mContext, "is_login", false);
                SPUtils.put(mContext, "token", "");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.EVENLOGIN, ""));
                skipAct(LoginFirstActivity.class);
                break;
            case "replaceHome":
            case "goHome":
                // Both commands hand the "tab" parameter back to the caller with result code
                // HomeFragment.RESULT and close this activity.
                Intent intent = new Intent();
                intent.putExtra("tab", uri.getQueryParameter("tab"));
                setResult(HomeFragment.RESULT, intent);
                finish();
                break;
            case "goBack":
                if (!webView.canGoBack()) {
                    finish();
                } else {
                    webView.goBack();
                }
                break;
            case "logout":
                SPUtils.put(mContext, "token", "");
                SPUtils.put(mContext, "is_login", false);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.EVENLOGIN, ""));
                break;
            case "location":
                // The id is kept for setLocation, which passes it back to the page's
                // invokeCallback.
                callbackLocationId = uri.getQueryParameter("callbackId");
                getLocation();
                break;
            case "setCurrentCity":
                String data = uri.getQueryParameter("data");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.SETCITY, data));
                break;
        }
    }

    private void sktWeb(String url) {
        // A missing "url" parameter puts a null extra, so the new instance loads nothing until Go
        // is tapped.
        Intent intent = new Intent(mContext, CommentTestWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @AfterPermissionGranted(PERMISSION_STORAGE_CODE)
    private void getLocation() {
        if (EasyPermissions.hasPermissions(this, PERMISSION_STORAGE)) {
            getLngAndLat();
        } else {
            EasyPermissions.requestPermissions(this, PERMISSION_STORAGE_MSG, PERMISSION_STORAGE_CODE, PERMISSION_STORAGE);

        }
    }

    /**
     * Expects showLocation to return two comma-separated numbers. For example, "30.5,114.3" splits
     * into 30.5 and 114.3, which go to LocationModel in that order.
     */
    private void getLngAndLat() {
        LocationUtils locationUtils = LocationUtils.getInstance(mContext);
        String location = locationUtils.showLocation();
        String[] split = location.split(",");
        Log.i(TAG + "Location", location);
        LocationModel model = new LocationModel(Double.parseDouble(split[0]), Double.parseDouble(split[1]));
        if (callbackLocationId != null) {
            setLocation(model);
            Log.i(TAG + "Location", "!null");
        }
    }


    private void setDeviceInfo() {
        TelInfoModel model = new TelInfoModel("2222", " android_type", PackageUtils.getVersionName(CommentTestWebActivity.this));
    }

    /**
     * 设置屏幕亮度
     *
     * @param activity
     * @param brightness 0-255
     */
    private void setLight(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Maps 0..255 onto the window's 0..1 scale; for example, 255 gives 1.0 and 128 gives about
        // 0.502.
        lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
        activity.getWindow().setAttributes(lp);
    }

    private void setLocation(LocationModel locationObj) {
        // Success is judged only by a non-negative getLat(): code "200" with the model as data,
        // otherwise code "0" and no data.
        Result<LocationModel> result = new Result<LocationModel>();
        if (locationObj.getLat() >= 0) {
            result.setCode("200");
            result.setMsg("获取定位成功");
            result.setData(locationObj);
        } else {
            result.setCode("0");
            result.setMsg("获取定位失败");
        }
        String json = JSON.toJSONString(result);
        // For callbackLocationId "7", this builds javascript:invokeCallback(7,'{...}'). The id
        // goes in bare and the JSON inside single quotes, so loading it runs the page function
        // instead of navigating.
        StringBuilder stringBuilder = new StringBuilder("javascript:invokeCallback(");
        stringBuilder.append(callbackLocationId + ",'" + json + "')");
        Log.i(TAG + "Location", stringBuilder.toString());
        webView.loadUrl(stringBuilder.toString());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history while it has at least two entries; otherwise it falls to
        // the default key handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            if (webView.copyBackForwardList().getSize() >= 2) {
                webView.goBack();
                return true;
            }
            super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case PERMISSION_STORAGE_CODE:
                Log.d(TAG, "onPermissionsGranted: 获取权限");
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case PERMISSION_STORAGE_CODE:
                // Stops onResume from asking again; storage denials are ignored here.
                locationRefused = true;
                Toast.makeText(CommentTestWebActivity.this, "拒绝了定位权限", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PERMISSION_STORAGE_CODE:
                getLocation();
                break;
            case PERMISSION_STAR_CODE:
                saveFile();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied,
        // and re-invokes the @AfterPermissionGranted method when all permissions are granted.
        EasyPermissions.onRequestPermissionsResult(requestCode,
                permissions, grantResults, this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(MessageEvent event) {
        switch (event.getType()) {
            case EVENLOGIN:
                if (event.getMessage().equals("")) {
                    Log.i("dbg", "退出登录了111");
                } else {
                    webView.loadUrl(webView.getUrl());
                    Log.i("dbg", "退出登录了333");
                }
                break;
        }
    }

}
