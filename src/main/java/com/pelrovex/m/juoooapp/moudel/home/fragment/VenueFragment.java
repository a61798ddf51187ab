/*
 * Hosts the venue page in a WebView and connects it to the native app. init configures the WebView
 * and loads the start URL, then posts a message that sizes the fake status bar from the window
 * frame. Navigation goes through changeUri, which hands payment, dial and app-page links to other
 * activities and sends bridge URLs to initMethod. initMethod updates stored login state, posts
 * EventBus events or switches the home tab. JavaScript prompts with the pelrovex scheme return the
 * stored token, but only to pages on the app's domain, and pages opened in CommentWebActivity can
 * send back a tab to switch to through onActivityResult.
 */
package com.pelrovex.m.juoooapp.moudel.home.fragment;

import android.annotation.SuppressLint;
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
import com.pelrovex.m.juoooapp.base.BaseMvpFragment;
import com.pelrovex.m.juoooapp.base.CommentWebActivity;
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
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 场馆
 */

public class VenueFragment extends BaseMvpFragment {
    @BindView(R.id.web)
    WebView webView;
    @BindView(R.id.fake_status_bar)
    View fakeStatusBar;
    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields are only usable
     * between those two calls.
     */
    Unbinder unbinder;
    /**
     * Cached by initWebSetting and reused by the page callbacks to switch image blocking on and
     * off.
     */
    private WebSettings webSettings;
    /**
     * Start address loaded by initWebSetting; setUrl replaces it.
     */
    private String url = Constact.HomePageUrl.homeVenue;
    private Map<String, String> mapType;
    private static final String TAG = VenueFragment.class.getName();

    /**
     * Sizes the fake status bar to the top of the window's visible frame, so a frame whose top is
     * 63 px gives a 63 px black bar; the message's what value is never read.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Rect rect = new Rect();
            mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int statusBarHeight = rect.top;
            ViewGroup.LayoutParams lp = fakeStatusBar.getLayoutParams();
            lp.height = statusBarHeight;
            fakeStatusBar.setLayoutParams(lp);
            fakeStatusBar.setBackgroundColor(Color.BLACK);
        }
    };

    @Override
    protected void init() {
        // Settings and clients are applied before the first load, so JavaScript, DOM storage and
        // the URL routing are already active for the first page.
        initWebSetting();
        // The resize goes through the handler, so it runs on a later pass of the main looper
        // instead of inside init.
        handler.sendEmptyMessage(1);
    }

    private void initWebSetting() {
        WebView.setWebContentsDebuggingEnabled(true);
        webSettings = webView.getSettings();
        // 设置支持Js
        webSettings.setJavaScriptEnabled(true);
        //设置是否允许访问文件数据
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        // Appends an app marker to the default User-Agent, so every request from this WebView
        // carries it.
        String ua = webSettings.getUserAgentString();
        ua += " com.pelrovex.m.juoooapp  v1.0.0";
        webSettings.setUserAgentString(ua);

        // Network images stay blocked until onPageFinished lifts the block.
        webSettings.setBlockNetworkImage(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(false);

        webView.setWebChromeClient(new WebChromeClient());
        // Installs the prompt bridge and the navigation client; the chrome client set here
        // replaces the plain one set on the line above.
        setWebListen();
        // This first load does not call syncCookie, unlike setUrl.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Stores the new address and, only when it is non-empty, writes the token cookie before
     * loading so the request carries it. A null or empty value is stored but nothing loads.
     * webView must already be bound, so call this after onCreateView.
     */
    public void setUrl(String url) {
        this.url = url;
        if (this.url != null && this.url.length() > 0) {
            syncCookie(this.url);
            webView.loadUrl(url);
        }
    }

    //    拦截URL，WebViewClient
    private void setWebListen() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
                Log.e(TAG + "Message", message);
                Uri uri = Uri.parse(message);
                if ("pelrovex".equals(uri.getScheme())) {
                    if ("getSession".equals(uri.getAuthority())) {
                        // Checks the host of the calling page, not the prompt text, so the token
                        // only goes to pages on the app's domain.
                        if (isAppHost(url)) {
                            result.confirm((String) SPUtils.get(mContext, "token", ""));
                        } else {
                            result.cancel();
                        }
                    }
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

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A true result from changeUri means the link was handled natively and the WebView
                // does not navigate.
                if (changeUri(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Same routing for the request-based callback that newer Android versions call.
                String url = request.getUrl().toString();
                if (changeUri(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Blocks network images again for each new page, so they are fetched only once
                // that page has finished loading.
                webSettings.setBlockNetworkImage(true);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Lifts the block set in initWebSetting and onPageStarted, and turns automatic
                // image loading back on if it was off, so the held-back images now load.
                webSettings.setBlockNetworkImage(false);
                if (!webSettings.getLoadsImagesAutomatically()) {
                    webSettings.setBlockNetworkImage(false);
                    webSettings.setLoadsImagesAutomatically(true);
                }
            }
        });
    }

    /**
     * Returns true when the page host equals the configured domain or is a subdomain of it,
     * ignoring case and leading dots on the domain. For example, '.example.com' becomes
     * 'example.com', so 'm.example.com' and 'example.com' match but 'badexample.com' does not,
     * because the suffix must begin with a dot. A null URL, a URL with no host or an empty domain
     * gives false.
     */
    private boolean isAppHost(String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        String host = Uri.parse(pageUrl).getHost();
        String domain = String.valueOf(Constact.URLDomain[Constact.type]).trim().toLowerCase(Locale.ROOT);
        while (domain.startsWith(".")) {
            domain = domain.substring(1);
        }
        if (host == null || domain.isEmpty()) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * Routes a navigation URL by the first rule that matches and returns true when it handled the
     * URL natively, false to let the WebView load it. The order of the checks decides which rule
     * wins when several could match.
     */
    private boolean changeUri(String url) {
        // Payment links go to whichever app handles them. If none is installed the error is only
        // logged, and true is still returned, so the WebView never tries to load the scheme
        // itself.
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
        } else if (url.contains("platformapi/startApp")) {
            try {
                // After parsing, the component and selector are cleared and the browsable category
                // is added. The intent can then only resolve to activities that accept browsable
                // intents, not to a component named in the URL. A parse or launch failure is
                // logged and the link is still consumed.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                intent.setSelector(null);
                startActivity(intent);

            } catch (Exception e) {
                Log.e("error", e.getMessage());
                e.printStackTrace();
            }
            return true;
        } else if (url.startsWith(Constact.marlUrl)) {
            // Bridge URLs are decoded by initMethod, where the authority names the action.
            Log.i(TAG + "JS", url);
            initMethod(url);
            return true;
        } else if (url.startsWith(Constact.URL[Constact.type])) {
            // Links into the app's own site open in CommentWebActivity instead of this WebView,
            // and its result comes back through onActivityResult.
            sktWeb(url);
            return true;
        } else if (url.startsWith(Constact.telUrl)) {
            // Telephone links open the dialer with the number filled in, without placing the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse(url);
            intent.setData(data);
            startActivity(intent);
            return true;
        }
        // Anything else, including ordinary web pages, is left to the WebView.
        return false;
    }

    private WebResourceResponse getWebResourceResponse(String url) {

        Log.e(TAG + "shouldInterceptRequest", url);
        StringBuilder sb = new StringBuilder();
        String extension = MimeTypeMap.getFileExtensionFromUrl(mapType.get(url));
        String mimeType = MimeUtils.guessMimeTypeFromExtension(extension);
        try {
            if ((Boolean) SPUtils.get(mContext, "is_save", false)) {
                File file = new File(FileUtils.getSDPath() + File.separator + SPUtils.get(mContext, "web_path", "") + "/" + mapType.get(url));
                FileInputStream inputStream = new FileInputStream(file);
                if (mimeType.contains("image")) {
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    if (mimeType.contains("png")) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    } else if (mimeType.contains("gif")) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    } else {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    }
                    byte[] bitmapdata = bos.toByteArray();
                    ByteArrayInputStream bi = new ByteArrayInputStream(bitmapdata);
                    WebResourceResponse response = new WebResourceResponse(mimeType, "UTF-8", bi);
                    return response;
                }
                InputStreamReader is = new InputStreamReader(inputStream, "UTF-8");
                BufferedReader bufferedReader = new BufferedReader(is);
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }
            } else if (mimeType != null && mimeType.contains("image")) {
                File file = new File("file:///android_asset/web/" + mapType.get(url));
                FileInputStream inputStream = new FileInputStream(file);
                InputStreamReader is = new InputStreamReader(inputStream, "UTF-8");
                BufferedReader bufferedReader = new BufferedReader(is);
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }
            } else {
                InputStream inputStream = getActivity().getAssets().open("web/" + mapType.get(url));
                InputStreamReader is = new InputStreamReader(inputStream, "UTF-8");
                BufferedReader bufferedReader = new BufferedReader(is);
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebResourceResponse response = new WebResourceResponse(mimeType,
                "UTF-8", new ByteArrayInputStream(sb.toString().getBytes()));
        return response;//使用WebResourceResponse返回数据
    }

    /**
     * Writes one cookie holding the stored token, scoped to the configured domain and the root
     * path. For example, token abc gives 'pelrovex_app_token=abc;Domain=<domain>;Path=/', and with
     * no stored token the value is empty. flush persists the cookie before the caller loads the
     * page.
     */
    private void syncCookie(String url) {
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "pelrovex_app_token=" + SPUtils.get(mContext, "token", "") + ";" + "Domain=" + Constact.URLDomain[Constact.type] + ";Path=/");
        cookieManager.getCookie(url);
        cookieManager.flush();
    }

    /**
     * Dispatches a bridge URL by its authority and reads arguments from its query parameters;
     * authorities not listed do nothing.
     */
    private void initMethod(String url) {
        Uri uri = Uri.parse(url);

        switch (uri.getAuthority()) {
            case "setCurrentCity":
                // 通过 url 的参数获取 JavaScript 传递过来的参数信息
                String data = uri.getQueryParameter("data");
                // The data parameter goes to EventBus subscribers unchanged, as a SETCITY event.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.SETCITY, data));
                break;
            case "jumpWeb":
                String netUrl = uri.getQueryParameter("url");
                sktWeb(netUrl);
                break;
            case "goLogin":
                // Clears the stored login flag and token, tells subscribers the login state
                // changed, then opens the login screen; logout below does the same without opening
                // it.
                SPUtils.put(mContext, "is_login", false);
                SPUtils.put(mContext, "token", "");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.EVENLOGIN, ""));
                skipAct(LoginFirstActivity.class);
                break;
            case "logout":
                SPUtils.put(mContext, "token", "");
                SPUtils.put(mContext, "is_login", false);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.EVENLOGIN, ""));
                break;
            case "goHome":
            case "replaceHome":
                // A tab of 'main' selects page 0 of HomePageActivity, and any other value,
                // including a missing tab, selects page 3. The cast requires the host activity to
                // be HomePageActivity.
                String tab = uri.getQueryParameter("tab");
                int page;
                if ("main".equals(tab)) {
                    page = 0;
                } else {
                    page = 3;
                }
                ((HomePageActivity) getActivity()).setPage(page);
                break;
            case "location":
                callbackId = uri.getQueryParameter("callbackId");
                break;
        }
    }

    private String callbackId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding has to follow super.onCreateView, which inflates the layout from getLayoutId,
        // and precede setTvTitleBackgroundColor, which uses the bound fakeStatusBar.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        setTvTitleBackgroundColor(1);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null.
        unbinder.unbind();
    }

    public void setTvTitleBackgroundColor(int alpha) {
        fakeStatusBar.setBackgroundColor(Color.parseColor("#000000"));
    }

    /**
     * Request code passed by sktWeb; onActivityResult acts only when this code comes back together
     * with RESULT as the result code.
     */
    public static int REQUEST = 666;

    public static int RESULT = 555;

    private void sktWeb(String url) {
        Intent intent = new Intent(getActivity(), CommentWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from sktWeb that carries RESULT is handled. Its 'tab' extra maps the same
        // way as goHome: 'main' selects page 0 and anything else selects page 3.
        if (requestCode == REQUEST) {
            if (resultCode == RESULT) {
                String tab = data.getStringExtra("tab");
                if ("main".equals(tab)) {
                    ((HomePageActivity) getActivity()).setPage(0);
                } else {
                    ((HomePageActivity) getActivity()).setPage(3);
                }
            }
        }
    }

    /**
     * Layout inflated by the base fragment; it must contain the web and fake_status_bar ids bound
     * here.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment_web;
    }
}
