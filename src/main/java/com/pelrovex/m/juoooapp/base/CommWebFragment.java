package com.pelrovex.m.juoooapp.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.constact.Constact;
import com.pelrovex.m.juoooapp.manger.MessageEvent;
import com.pelrovex.m.juoooapp.moudel.home.HomePageActivity;
import com.pelrovex.m.juoooapp.moudel.login.LoginFirstActivity;
import com.pelrovex.m.juoooapp.utils.FileUtils;
import com.pelrovex.m.juoooapp.utils.MimeUtils;
import com.pelrovex.m.juoooapp.utils.SPUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CommWebFragment extends BaseMvpFragment {
    Unbinder unbinder;
    @BindView(R.id.fake_status_bar)
    View fakeStatusBar;
    @BindView(R.id.web)
    WebView webView;
    /**
     * The URL last passed in through the arguments or setUrl.
     */
    private String url;
    private Map<String,String> mapType;
    /**
     * Holds the callbackId query parameter from the most recent "location" command.
     */
    private String callbackId;
    /**
     * Kept as a field so the page-load callbacks can switch image blocking on and off.
     */
    private WebSettings webSettings;
    /**
     * Request code used by sktWeb; onActivityResult acts only when the reply carries this code
     * together with RESULT.
     */
    public static int REQUEST = 666;
    public static int RESULT = 555;
    private static final String TAG = "com.pelrovex.m.juoooapp.base.CommWebFragment";

    /**
     * Stores the URL under the "url" key, which init reads back.
     */
    public static CommWebFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        CommWebFragment commWebFragment = new CommWebFragment();
        commWebFragment.setArguments(bundle);
        return commWebFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment_web;
    }

    @Override
    protected void init() {
        // The arguments may be missing, for example when the URL is supplied later through setUrl.
        // The cookie is synced here, before initWebSetting calls loadUrl, so the first request
        // already carries the token.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            if(url!=null){
                syncCookie(url);
            }
        }
        initWebSetting();
        // Sizing runs as a later message on this thread's looper, after init has returned, rather
        // than inline.
        handler.sendEmptyMessage(1);
    }

    // Sizes the fake status bar to the real status bar height
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Rect frame= new Rect();
            // The top of the visible display frame is used as the status bar height. For example,
            // if visible content starts at 63px, the fake bar becomes 63px tall; it is 0 when
            // nothing covers the top of the window.
            mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            ViewGroup.LayoutParams layoutParams = fakeStatusBar.getLayoutParams();
            layoutParams.height = statusBarHeight;
            fakeStatusBar.setLayoutParams(layoutParams);
            fakeStatusBar.setBackgroundColor(Color.BLACK);
        }
    };
    private void initWebSetting() {
        WebView.setWebContentsDebuggingEnabled(true);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setDomStorageEnabled(true);
        String userAgent = webSettings.getUserAgentString();
        // Appends an app marker to the stock user agent, so pages can tell requests made from this
        // WebView.
        webSettings.setUserAgentString(userAgent+" com.pelrovex.m.juoooapp  v1.0.0");
        // Network images stay blocked while a page loads. onPageStarted sets this again for each
        // page, and onPageFinished clears it.
        webSettings.setBlockNetworkImage(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(false);
        webView.setWebChromeClient(new WebChromeClient());
        // The listeners are attached before loadUrl, so the first navigation already goes through
        // changeUri and the prompt handler.
        setWebListen();
        if(url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * The field is updated even for null or empty input, but only a non-empty URL gets a cookie
     * sync and a load.
     */
    public void setUrl(String url){
        this.url = url;
        if(url != null && url.length() > 0){
            syncCookie(this.url);
            webView.loadUrl(url);
        }
    }

    private void setWebListen() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                Log.e(TAG + "Message",message);
                // The prompt message is parsed as a URI. Messages with any other scheme get the
                // default prompt handling.
                Uri uri = Uri.parse(message);
                if ("pelrovex".equals(uri.getScheme())) {
                    /**
                     * 这里可以解析出方法，参数等一些信息，进行相应的本地操作
                     */
                    if ("getSession".equals(uri.getAuthority())) {
                        // Here url is the prompting page's own URL, not the field. Any other page,
                        // and any other authority, gets cancel, so the script's prompt() returns
                        // null.
                        if (isAppDomain(url)) {
                            result.confirm((String) SPUtils.get(mContext,"token",""));
                        } else {
                            result.cancel();
                        }
                    } else {
                        result.cancel();
                    }
                    // Returning true marks the prompt as handled, so no dialog is shown.
                    return true;
                }
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }
            // Older API levels call this String overload and newer ones call the request overload;
            // both go through changeUri.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                if(changeUri(link)) return true;
                return super.shouldOverrideUrlLoading(view, link);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String link = request.getUrl().toString();
                if(changeUri(link)) return true;
                return super.shouldOverrideUrlLoading(view, request);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webSettings.setBlockNetworkImage(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Lifts the image block after the page loads, and also turns automatic image
                // loading back on if it was off.
                webSettings.setBlockNetworkImage(false);
                if(!webSettings.getLoadsImagesAutomatically()){
                    webSettings.setBlockNetworkImage(false);
                    webSettings.setLoadsImagesAutomatically(true);
                }
            }
        });
    }

    /**
     * Checks whether the page's host is the configured domain or one of its subdomains. Leading
     * dots are stripped and both sides are lowercased, so ".Example.com" becomes "example.com".
     * Then "m.example.com" matches, but "badexample.com" does not, because the suffix must start
     * with a dot. A null URL, host or domain, or a domain that is empty after stripping, gives
     * false.
     */
    private boolean isAppDomain(String pageUrl) {
        if (pageUrl == null) return false;
        String host = Uri.parse(pageUrl).getHost();
        String domain = Constact.URLDomain[Constact.type];
        if (host == null || domain == null) return false;
        while (domain.startsWith(".")) domain = domain.substring(1);
        if (domain.length() == 0) return false;
        host = host.toLowerCase();
        domain = domain.toLowerCase();
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * Tests are tried in order and the first match wins. For example, a link under both marlUrl
     * and the app URL goes to initMethod. Returning true stops the WebView from loading the link
     * itself.
     */
    private boolean changeUri(String link){
        if(link.startsWith("weixin://wap/pay?")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no WeChat on this device
                Log.e("error", e.getMessage());
            }
            // Returns true even when no activity handled the link, so the WebView never tries to
            // load the custom scheme.
            return true;
        }
        if(link.contains("platformapi/startApp")){
            try {
                // Clearing the component and selector and adding BROWSABLE means the link cannot
                // name an explicit target. Only activities that accept browsable intents can
                // resolve it. Parse or launch failures are logged and the link is still consumed.
                Intent detailIntent = Intent.parseUri(link, Intent.URI_INTENT_SCHEME);
                detailIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                detailIntent.setComponent(null);
                detailIntent.setSelector(null);
                startActivity(detailIntent);
            } catch (Exception e) {
                Log.e("error",e.getMessage());
                e.printStackTrace();
            }
            return true;
        }
        if (link.startsWith(Constact.marlUrl)) {
            Log.i(TAG+"JS",link);
            initMethod(link);
            return true;
        }

        if (link.startsWith(Constact.URL[Constact.type])) {
            sktWeb(link);
            return true;
        }

        if (link.startsWith(Constact.telUrl)){
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse(link);
            intent.setData(data);
            startActivity(intent);
            return true;
        }
        // False lets the WebView load the link normally.
        return false;

    }

    private WebResourceResponse getWebResourceResponse(String url) {
        Log.e(TAG+"shouldInterceptRequest",url);
        StringBuilder stringBuilder = new StringBuilder();
        String mime = MimeTypeMap.getFileExtensionFromUrl(mapType.get(url));
        mime = MimeUtils.guessMimeTypeFromExtension(mime);
        try {
            InputStream inputStream;
            if((Boolean) SPUtils.get(mContext,"is_save",false)){
                String sdcardPath = FileUtils.getSDPath();
                File file = new File(sdcardPath + File.separator + SPUtils.get(mContext,"web_path","") + "/" + mapType.get(url));
                inputStream = new FileInputStream(file);
                if(mime.contains("image")){
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    if(mime.contains("png")){
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    }else if(mime.contains("gif")){
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    }else {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    }
                    byte[] byteArray = bos.toByteArray();
                    return new WebResourceResponse(mime, "UTF-8", new ByteArrayInputStream(byteArray));
                }else {
                    InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8");
                    BufferedReader bufferedReader = new BufferedReader(reader);
                    String line;
                    while ((line = bufferedReader.readLine()) != null)
                        stringBuilder.append(line);
                }

            }else {
                if(mime != null && mime.contains("image")){
                    File file = new File("file:///android_asset/web/" + mapType.get(url));
                    inputStream = new FileInputStream(file);
                    InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8");
                    BufferedReader bufferedReader = new BufferedReader(reader);
                    String line;
                    while ((line = bufferedReader.readLine()) != null)
                        stringBuilder.append(line);
                }else {
                    inputStream = getActivity().getAssets().open("web/" + mapType.get(url));
                    InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8");
                    BufferedReader bufferedReader = new BufferedReader(reader);
                    String line;
                    while ((line = bufferedReader.readLine()) != null)
                        stringBuilder.append(line);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new WebResourceResponse(mime, "UTF-8", new ByteArrayInputStream( stringBuilder.toString().getBytes()));
    }

    /**
     * Writes the token as a cookie with the configured Domain and Path=/, so it is sent on every
     * path of that domain and its subdomains. When no token is stored, the value is empty.
     * createInstance is required by older API levels, and flush writes the cookie store to disk.
     */
    private void syncCookie(String url) {  //同步cookie
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "pelrovex_app_token="+ SPUtils.get(mContext,"token","")+";Domain="+
                Constact.URLDomain[Constact.type]+";Path=/");
        cookieManager.getCookie(url);
        cookieManager.flush();
    }

    private void initMethod(String link) {
        Uri uri = Uri.parse(link);
        // The URI authority selects the command, and authorities not listed here are ignored.
        switch (uri.getAuthority()) {
            // Both logout and goLogin clear the token and is_login and post EVENLOGIN; only
            // goLogin also opens the login screen.
            case "logout":
                // 注销
                SPUtils.put(mContext,"token", "");
                SPUtils.put(mContext,"is_login", false);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.EVENLOGIN, ""));
                break;
            case "goLogin":
                // 去登录
                SPUtils.put(mContext,"is_login", false);
                SPUtils.put(mContext,"token", "");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.EVENLOGIN, ""));
                skipAct(LoginFirstActivity.class);
                break;
            case "location":
                // Only records the callbackId; nothing else happens for this command here.
                callbackId = uri.getQueryParameter("callbackId");

                break;
            case "setCurrentCity":
                // 切换地址
                String data = uri.getQueryParameter("data");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.SETCITY, data));
                break;
            // A tab of "main" selects page 0; any other value, including a missing one, selects
            // page 3. replaceHome behaves the same way.
            case "goHome":
                ((HomePageActivity)getActivity()).setPage("main".equals(uri.getQueryParameter("tab"))?0:3);
                break;
            case "replaceHome":
                ((HomePageActivity)getActivity()).setPage("main".equals(uri.getQueryParameter("tab"))?0:3);
                break;
            case "jumpWeb":
                // Opens the url query parameter in a new CommentWebActivity.
                sktWeb(uri.getQueryParameter("url"));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the view inflated by super. The unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        setTvTitleBackgroundColor(1);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The argument has no effect; the bar is always set to black.
     */
    public void setTvTitleBackgroundColor(int bottomStatusHeight) {
        fakeStatusBar.setBackgroundColor(Color.parseColor("#000000"));
    }

    private void sktWeb(String link){
        Intent intent = new Intent(getActivity(),CommentWebActivity.class);
        Bundle extras = new Bundle();
        extras.putString("url", link);
        intent.putExtras(extras);
        // REQUEST lets onActivityResult pick out this activity's reply.
        startActivityForResult(intent,REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST && resultCode == RESULT){
            // The tab extra is read only after both codes match. It maps to a page the same way as
            // the goHome command.
            String tab = data.getStringExtra("tab");
            ((HomePageActivity)getActivity()).setPage("main".equals(tab)?0:3);
        }
    }
}
