/*
 * Hosts a WebView that shows the ticket site and serves some of its resources from local copies
 * instead of the network. onCreate builds the WebView, opens the welcome screen over it,
 * configures the client and asks for storage permission. Once that is granted, saveFile copies the
 * bundled web assets to external storage (once per webVersion, recorded under the SPUtils keys
 * is_save and web_path), parses route.json into mapType and loads the site. The WebViewClient then
 * hands any request whose URL is a key in mapType to getWebResourceResponse, which reads the
 * mapped file. Payment-scheme navigations are passed to other apps, and URLs starting with
 * Constact.marlUrl are parsed as native commands by initMethod.
 */
package com.pelrovex.m.juoooapp;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.jaeger.library.StatusBarUtil;
import com.pelrovex.m.juoooapp.base.BaseActivity;
import com.pelrovex.m.juoooapp.constact.Constact;
import com.pelrovex.m.juoooapp.model.web.TelInfoModel;
import com.pelrovex.m.juoooapp.net.NetUtils;
import com.pelrovex.m.juoooapp.net.download.FileDownloadCallback;
import com.pelrovex.m.juoooapp.utils.AssetsUtils;
import com.pelrovex.m.juoooapp.utils.FileUtils;
import com.pelrovex.m.juoooapp.utils.LocationUtils;
import com.pelrovex.m.juoooapp.utils.MimeUtils;
import com.pelrovex.m.juoooapp.utils.PackageUtils;
import com.pelrovex.m.juoooapp.utils.SPUtils;
import com.pelrovex.m.juoooapp.utils.UrlUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Main site address, loaded by saveFile on both of its paths and by onPermissionsDenied.
     */
    private String url = "https://m.ticket.example/";
    private String urlTest = "http://m.ticket-test.example/";

    /**
     * Maps a full request URL to a path relative to the web folder, parsed from route.json; while
     * it is null, shouldInterceptRequest passes every request to the network.
     */
    private Map<String, String> mapType;
    public static String TAG = MainActivity.class.getSimpleName();
    //android版本更新时递增版本号以新版本号为名复制新的web文件夹
    private String webVersion = "app/pelrovex_v2/web";
    /**
     * Used by loadZip both as the download file name (with ".zip" appended) and as the unzip
     * target folder.
     */
    private String zipWebVersion = "app/pelrovex_v1";

    public static final int PERMISSION_STORAGE_CODE = 10001;
    public static final String[] PERMISSION_STORAGE = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};
    public static final String PERMISSION_STORAGE_MSG = "此app需要获取定位权限";

    /**
     * Storage group that gates saveFile through getPermission.
     */
    public static final int PERMISSION_STAR_CODE = 10002;
    public static final String[] PERMISSION_STAR = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String PERMISSION_STAR_MSG = "APP需要获取相关权限";

    private WebView webView;
    private WebSettings webSettings;
    private RelativeLayout parentView;
    /**
     * Start time that the onPageStarted and onPageFinished logs subtract from to report elapsed
     * load time.
     */
    private long onCreateTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateTime = System.currentTimeMillis();
        setContentView(R.layout.activity_main);
        parentView = findViewById(R.id.parent);
        webView = new WebView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 0 places the WebView first among the parent's children, so views declared in the
        // layout, such as tv_refresh, draw above it.
        parentView.addView(webView, 0, layoutParams);
        // The welcome screen opens on top while the WebView is set up and loaded underneath.
        startActivity(new Intent(mContext, WelComeActivity.class));
        StatusBarUtil.setColor(this, 0xffffffff, 0xff);
        // initWebView must run before getPermission, because with permissions already held
        // getPermission loads the URL straight away through saveFile.
        initWebView();
        setDeviceInfo();
        getPermission();
        // The refresh button re-runs both permission flows, so a denied permission can be asked
        // for again.
        findViewById(R.id.tv_refresh).setOnClickListener(v -> {
            getPermission();
            getLocation();
        });

    }

    /**
     * Downloads an archive to zipWebVersion + ".zip", unzips it into the zipWebVersion folder and
     * then writes the same is_save and web_path values that saveFile writes.
     */
    private void loadZip() {
        String fileName = FileUtils.getSDPath() + File.separator + zipWebVersion + ".zip";
        NetUtils.downloadUrl("http://10.0.2.51:81/web.zip").execute(fileName, new FileDownloadCallback<File>() {

            @Override
            public void onSuccess(File file) {
                Log.e("loadWeb", "成功");
                try {
                    // The flags are written only after the unzip returns without an exception, so
                    // a failed extraction leaves the stored values unchanged.
                    FileUtils.UnZipFolder(new FileInputStream(file), FileUtils.getSDPath() + File.separator + zipWebVersion);
                    SPUtils.put(mContext, "is_save", true);
                    SPUtils.put(mContext, "web_path", webVersion);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                Log.e("loadWeb", throwable.getMessage());
            }

            @Override
            public void onProgress(long currentSize, long totalSize) {
                Log.e("loadWeb", currentSize + "下载中" + totalSize);
            }

        });
    }

    /**
     * When all PERMISSION_STAR permissions are granted, EasyPermissions calls this method again,
     * and this time it reaches saveFile.
     */
    @AfterPermissionGranted(PERMISSION_STAR_CODE)
    private void getPermission() {
        // Without the permissions it requests them and returns; a denial is handled in
        // onPermissionsDenied, which loads the site with no local files.
        if (!EasyPermissions.hasPermissions(this, PERMISSION_STAR)) {
            EasyPermissions.requestPermissions(this, PERMISSION_STAR_MSG,
                    PERMISSION_STAR_CODE, PERMISSION_STAR);
            return;
        }
        saveFile();
    }

    /**
     * A stored web_path equal to webVersion means the copy was already done. For example, on the
     * first launch web_path is "" and the assets are copied; after success it holds webVersion, so
     * the next launch skips straight to loading.
     */
    private void saveFile() {
        String last = (String) SPUtils.get(mContext, "web_path", "");
        if (last.equals(webVersion)) {
            // route.json is always read from the assets, not from the copied folder.
            mapType = JSON.parseObject(AssetsUtils.getFileJson("route.json", mContext), Map.class);
            webView.loadUrl(url);
            return;
        }
        // On success the flags and the route map are set before loadUrl, so requests from the
        // first page can already be intercepted; on failure mapType is not set here, so in a fresh
        // activity no request is intercepted.
        FileUtils.getInstance(mContext).copyAssetsToSD("web", webVersion).setFileOperateCallback(new FileUtils.FileOperateCallback() {
            @Override
            public void onSuccess() {
                SPUtils.put(mContext, "is_save", true);
                SPUtils.put(mContext, "web_path", webVersion);
                mapType = JSON.parseObject(AssetsUtils.getFileJson("route.json", mContext), Map.class);
                webView.loadUrl(url);
            }

            @Override
            public void onFailed(String error) {
                webView.loadUrl(url);
            }
        });
    }

    private void initWebView() {
        // This is a static setting, so it applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(true);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        // Network images start blocked; onPageFinished unblocks them, so text and layout load
        // first.
        webSettings.setBlockNetworkImage(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {

            // Both overloads, one taking a WebResourceRequest and one taking a String URL, use the
            // same test: an exact match on the full URL string. For example, "…/app.js?v=2" is not
            // matched by the key "…/app.js".
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (mapType != null && mapType.containsKey(url)) {
                    return getWebResourceResponse(url);
                }
                // The default implementation returns null, so the WebView fetches the resource
                // from the network.
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (mapType != null && mapType.containsKey(url)) {
                    return getWebResourceResponse(url);
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The intent is handed to whichever app handles the weixin pay scheme; returning
                // true keeps the WebView from loading the URL itself, even when no such app is
                // installed.
                if (url.startsWith("weixin://wap/pay?")) {// 如果是微信Scheme
                    //监听wap/pay开头的链接，这里是拦截跳转外部浏览器的关键，判断是否是微信支付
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
                } else if (url.contains("platformapi/startApp")) {// 支付宝web支付
                    try {
                        //解析url
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        // 执行打开支付宝的指令
                        startActivity(intent);
                    } catch (Exception e) {
                        Log.e("error", e.getMessage());
                        e.printStackTrace();
                    }
                    return true;
                } else if (url.startsWith(Constact.marlUrl)) {
                    initMethod(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Image blocking is turned back on for every new page, because onPageFinished
                // cleared it for the previous one.
                webSettings.setBlockNetworkImage(true);
                Log.e(TAG + "'初始化时间'", String.valueOf(System.currentTimeMillis() - onCreateTime));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webSettings.setBlockNetworkImage(false);
                if (!webSettings.getLoadsImagesAutomatically()) {//如果停止了图片加载，现在再把图片加载显示出来
                    webSettings.setBlockNetworkImage(false);
                    webSettings.setLoadsImagesAutomatically(true);
                }

                // The total load time is logged only when progress has reached 100.
                if (view.getProgress() == 100) {
                    Log.e(TAG + "'初始化加载时间'", String.valueOf(System.currentTimeMillis() - onCreateTime));
                }
            }
        });
    }

    /**
     * The is_save flag chooses the source: when set, the file is read from the SD path + web_path
     * + the mapped path; otherwise it comes from the bundled assets. For example, a key mapped to
     * "static/js/app.js" resolves to <sd>/<web_path>/static/js/app.js. Images from storage are
     * decoded and re-encoded; other types are read line by line into html.
     */
    private WebResourceResponse getWebResourceResponse(String url) {
        Log.e(TAG + "shouldInterceptRequest", url);
        InputStream in = null;
        StringBuilder html = new StringBuilder();
        // The MIME type comes from the extension of the mapped path, not the request URL; when it
        // is null, the text branch is used.
        String mimeType = MimeUtils.guessMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(mapType.get(url)));
        try {
            boolean isSave = (Boolean) SPUtils.get(mContext, "is_save", false);
            if (isSave) {
                File file = new File(FileUtils.getSDPath() + File.separator + SPUtils.get(mContext, "web_path", "") + "/" + mapType.get(url));//创建一个File对象并传入绝对路径
                in = new FileInputStream(file);
                // Images are re-encoded at quality 100: "png" and "gif" types as PNG, all others
                // as JPEG. This branch returns at once, so the text handling after the try block
                // is skipped.
                if (mimeType != null && mimeType.contains("image")) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    //根据图片的后缀名获取图片的格式
                    if (mimeType.contains("png")) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    } else if (mimeType.contains("gif")) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    } else {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    }
                    byte[] bytes = baos.toByteArray();
                    return new WebResourceResponse(mimeType, "UTF-8", new ByteArrayInputStream(bytes));
                } else {
                    // Each line is rejoined with '\n', so the output always ends with a newline
                    // and any CRLF endings become LF.
                    InputStreamReader inputStreamReader = new InputStreamReader(in, "UTF-8");
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    String inputLine = "";
                    while ((inputLine = bufferedReader.readLine()) != null) {
                        html.append(inputLine).append('\n');
                    }
                }
            } else {
                if (mimeType != null && mimeType.contains("image")) {
                    File file = new File("file:///android_asset/web/" + mapType.get(url));//创建一个File对象并传入绝对路径
                    in = new FileInputStream(file);
                    //读取assets下的xxx.html文件加载到WebView中
                    InputStreamReader inputStreamReader = new InputStreamReader(in, "UTF-8");
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    String inputLine = "";
                    while ((inputLine = bufferedReader.readLine()) != null) {
                        html.append(inputLine).append('\n');
                    }
                } else {
                    in = getAssets().open("web/" + mapType.get(url));

                    //读取assets下的xxx.html文件加载到WebView中
                    InputStreamReader inputStreamReader = new InputStreamReader(in, "UTF-8");
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    String inputLine = "";

                    while ((inputLine = bufferedReader.readLine()) != null) {
                        //重要  inputLine会吞换行符  注意拼接
                        html.append(inputLine).append('\n');
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a missing file, returns null instead of a response.
            e.printStackTrace();
            // null: the WebView loads it from the network
            return null;
        } finally {
            // Only the underlying stream is closed; the readers wrap it, so closing it releases
            // the file.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (url.equals("https://m.ticket.example/static/img/vip_plus_right.61e731b.png")) {
            Log.e(TAG + "shouldInterceptRequest", url);
        }
        // String.getBytes() uses the platform default charset, which on Android is UTF-8, matching
        // the encoding declared in the response.
        return new WebResourceResponse(mimeType, "UTF-8", new ByteArrayInputStream(html.toString().getBytes()));
    }

    /**
     * Holds the callbackId of the last location command.
     */
    private String callbackId;

    private void initMethod(String url) {
        // Parses the command URL's query into a map; the action name is read under the key
        // Constact.urlMothed, and only "location" triggers any work.
        Map<String, String> urlMap = UrlUtils.analyUrl(url);
        for (Map.Entry<String, String> entry : urlMap.entrySet()) {
            Log.e(entry.getKey(), entry.getValue());

        }
        String methodType = urlMap.get(Constact.urlMothed);
        switch (methodType) {
            case "location":
                callbackId = urlMap.get("callbackId");
                getLocation();
                break;
        }
    }

    /**
     * As with getPermission, EasyPermissions calls this again once every location permission is
     * granted.
     */
    @AfterPermissionGranted(PERMISSION_STORAGE_CODE)
    private void getLocation() {
        if (EasyPermissions.hasPermissions(this, PERMISSION_STORAGE)) {
            // The location result is logged only.
            String location = LocationUtils.getInstance(this).showLocation();
            Log.i(TAG + "Location", location);
        } else {
            EasyPermissions.requestPermissions(this, PERMISSION_STORAGE_MSG,
                    PERMISSION_STORAGE_CODE, PERMISSION_STORAGE);
        }
    }

    private void setDeviceInfo() {
        TelInfoModel model = new TelInfoModel("2222", " android_type",
                PackageUtils.getVersionName(this));
    }

    /**
     * Back navigates the page history when there are at least two history entries. If canGoBack is
     * true but the list holds fewer than two entries, the default key handling runs. With no
     * history left, the home screen is brought up instead, which sends the app to the background
     * rather than finishing this activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                if (webView.copyBackForwardList().getSize() < 2) {

                    super.onKeyDown(keyCode, event);
                    return true;
                } else {
                    webView.goBack();
                    return true;
                }

            } else {

                // 程序进入后台
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PERMISSION_STORAGE_CODE) {
            getLocation();
        } else if (requestCode == PERMISSION_STAR_CODE) {
            saveFile();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions call onPermissionsGranted or onPermissionsDenied and
        // re-invoke the matching @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the WebView that onCreate added to the parent layout.
        parentView.removeView(webView);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // without storage the site loads from the network
        if (requestCode == PERMISSION_STAR_CODE) {
            webView.loadUrl(url);
        }
    }
}
