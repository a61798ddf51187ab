/*
 * Shows a ticket web page inside the home screen and connects it to the native app. init
 * configures the WebView, plants the login token as a cookie when the user is logged in, loads the
 * ticket URL and queues a message that sizes the fake status bar. The page reaches the app in two
 * ways. A prompt() call with the pelrovex scheme is answered with the stored token. A navigation
 * is routed by changeUri to a payment app, a native command in initMethod, a separate web activity
 * or the dialer. The web activity's result and some native commands switch the home screen's page
 * through HomePageActivity.setPage.
 */
package com.pelrovex.m.juoooapp.moudel.home.fragment;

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
import com.pelrovex.m.juoooapp.utils.PackageUtils;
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

/**
 * 电子票券
 */

public class TicketFragment extends BaseMvpFragment {

    private static final String TAG = "com.pelrovex.m.juoooapp.moudel.home.fragment.TicketFragment";

    @BindView(R.id.fake_status_bar)
    View fakeStatusBar;

    @BindView(R.id.web)
    WebView webView;

    /**
     * Request code sktWeb uses to start CommentWebActivity; onActivityResult acts only when this
     * code comes back together with RESULT.
     */
    public static int REQUEST = 666;

    public static int RESULT = 555;

    /**
     * Home ticket address: loaded by init and refresh, passed to syncCookie, and its host is the
     * first host isAppPage accepts.
     */
    private String url = Constact.HomePageUrl.homeTicket;

    Unbinder unbinder;
    /**
     * Kept as a field so the page callbacks can turn network image blocking on and off after
     * setup.
     */
    private WebSettings webSettings;
    /**
     * Set by the location command from its callbackId query parameter.
     */
    private String callbackId;
    private Map<String, String> mapType;


    @Override
    protected void init() {
        // Settings and the first load finish before the status bar message is queued; the message
        // then runs on the main looper after init has returned.
        initWebSetting();
        handler.sendEmptyMessage(1);
    }

    /**
     * Uses the looper of the thread that creates the fragment. Any message, whatever its what
     * value, sets the fake status bar's height to the top of the window's visible frame; a frame
     * whose top is 63 px gives a 63 px bar.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Rect frame = new Rect();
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
        // The page's prompt() bridge and its scripts need JavaScript enabled.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        // Adds the app package name and "v" plus the version name to the default agent string, so
        // pages can tell they are running inside the app.
        String userAgent = webSettings.getUserAgentString() + " com.pelrovex.m.juoooapp " + " v" + PackageUtils.getVersionName(mContext);
        webSettings.setUserAgentString(userAgent);
        // Network images stay blocked while the page loads and onPageFinished lifts the block, so
        // text renders before pictures are fetched.
        webSettings.setBlockNetworkImage(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(false);
        // Replaced almost at once by the prompt-handling client that setWebListen installs.
        webView.setWebChromeClient(new WebChromeClient());
        setWebListen();
        // The token cookie is set before loadUrl so the first request already carries it;
        // logged-out users load the page without it.
        if ((Boolean)SPUtils.get(mContext,"is_login",false)){
            syncCookie(url);
        }
        webView.loadUrl(url);
    }

    /**
     * Installs the two callbacks that link the page to the app: the chrome client answers prompt()
     * calls and the view client screens each navigation.
     */
    private void setWebListen() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                Log.e(TAG + "Message", message);
                Uri uri = Uri.parse(message);
                if ("pelrovex".equals(uri.getScheme())) {
                    if ("getSession".equals(uri.getAuthority())) {
                        if (isAppPage(url)) {
                            result.confirm((String)SPUtils.get(mContext,"token",""));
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

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (changeUri(url)) return true;
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (changeUri(url)) return true;
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Blocking again at each page start makes every new page, not only the first,
                // delay its images until onPageFinished.
                webSettings.setBlockNetworkImage(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webSettings.setBlockNetworkImage(false);
                // If automatic image loading is off, it is switched on so the unblocked images are
                // actually fetched.
                if (!webSettings.getLoadsImagesAutomatically()) {
                    webSettings.setBlockNetworkImage(false);
                    webSettings.setLoadsImagesAutomatically(true);
                }
            }
        });
    }

    /**
     * Accepts only http or https URLs that have a host. The host, compared without case, must
     * equal the home URL's host, or equal the configured domain, or end in "." plus that domain.
     * Leading dots are stripped from the domain first, so an entry of ".example.com" matches
     * "m.example.com" and "example.com" but not "badexample.com". If the domain is empty after
     * stripping, only the home host matches.
     */
    private boolean isAppPage(String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        Uri pageUri = Uri.parse(pageUrl);
        String scheme = pageUri.getScheme();
        String host = pageUri.getHost();
        if (host == null || !("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))) {
            return false;
        }
        host = host.toLowerCase();
        String homeHost = Uri.parse(url).getHost();
        if (homeHost != null && host.equals(homeHost.toLowerCase())) {
            return true;
        }
        String domain = String.valueOf(Constact.URLDomain[Constact.type]).toLowerCase();
        while (domain.startsWith(".")) {
            domain = domain.substring(1);
        }
        return !domain.isEmpty() && (host.equals(domain) || host.endsWith("." + domain));
    }

    /**
     * Returns true when the URL was handled natively, which stops the WebView from loading it. The
     * tests run in order and the first match wins, so a URL matching two prefixes takes the
     * earlier branch; unmatched URLs return false and load in place.
     */
    private boolean changeUri(String url) {
        // Weixin pay links go through ACTION_VIEW to whatever app handles the scheme; the URL is
        // consumed even when no app is found.
        if (url.startsWith("weixin://wap/pay?")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no WeChat on this device
                Log.e("error", e.getMessage());
            }
            return true;
        } else if (url.contains("platformapi/startApp")) {
            try {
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
            Log.i(TAG + "JS", url);
            initMethod(url);
            return true;
        } else if (url.startsWith(Constact.URL[Constact.type])) {
            sktWeb(url);
            return true;
        } else if (url.startsWith(Constact.telUrl)) {
            // ACTION_DIAL only puts the number in the dialer; the user must place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(url));
            startActivity(intent);
            return true;
        }
        return false;
    }

    private WebResourceResponse getWebResourceResponse(String url) {
        Log.e(TAG + "shouldInterceptRequest", url);
        StringBuilder content = new StringBuilder();
        String type = MimeUtils.guessMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(mapType.get(url)));
        try {
            if ((Boolean) SPUtils.get(mContext, "is_save", false)) {
                File file = new File(FileUtils.getSDPath() + File.separator + SPUtils.get(mContext, "web_path", "") + "/" + mapType.get(url));
                FileInputStream fis = new FileInputStream(file);
                if (type.contains("image")) {
                    //当为图片的时获取图片流
                    Bitmap bitmap = BitmapFactory.decodeStream(fis);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    if (type.contains("png")) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    } else if (type.contains("gif")) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    } else {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    }
                    byte[] bytes = byteArrayOutputStream.toByteArray();
                    return new WebResourceResponse(type, "UTF-8", new ByteArrayInputStream(bytes));
                }
                InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
                BufferedReader br = new BufferedReader(isr);
                String line;
                while ((line = br.readLine()) != null) {
                    content.append(line);
                }
                return new WebResourceResponse(type, "UTF-8", new ByteArrayInputStream(content.toString().getBytes()));
            }
            if (type != null && type.contains("image")) {
                File file = new File("file:///android_asset/web/" + mapType.get(url));
                FileInputStream fis = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
                BufferedReader br = new BufferedReader(isr);
                String line;
                while ((line = br.readLine()) != null) {
                    content.append(line);
                }
                return new WebResourceResponse(type, "UTF-8", new ByteArrayInputStream(content.toString().getBytes()));
            }
            InputStream is = getActivity().getAssets().open("web/" + mapType.get(url));
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                content.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new WebResourceResponse(type, "UTF-8", new ByteArrayInputStream(content.toString().getBytes()));
    }

    /**
     * Writes a pelrovex_app_token cookie for url, scoped to the configured domain with Path=/,
     * then flushes it to storage before the page loads. With a stored token of abc the string
     * reads "pelrovex_app_token=abc;Domain=<configured domain>;Path=/".
     */
    private void syncCookie(String url) {
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "pelrovex_app_token=" + SPUtils.get(mContext, "token", "") + ";" + "Domain=" + Constact.URLDomain[Constact.type] + ";" + "Path=/");
        cookieManager.getCookie(url);
        cookieManager.flush();
    }

    /**
     * Runs the native command named by the URL's authority and reads its arguments from query
     * parameters. For example, a command URL with authority setCurrentCity and data=X posts a
     * SETCITY event carrying X. Authorities not listed do nothing.
     */
    private void initMethod(String url) {
        Uri uri = Uri.parse(url);
        switch (uri.getAuthority()) {
            // goLogin and logout both clear the token and the login flag and post EVENLOGIN so
            // other screens can react; only goLogin also opens the login screen.
            case "goLogin":
                SPUtils.put(mContext, "is_login", false);
                SPUtils.put(mContext, "token", "");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.EVENLOGIN, ""));
                skipAct(LoginFirstActivity.class);
                break;

            case "setCurrentCity":
                String data = uri.getQueryParameter("data");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.SETCITY, data));
                break;

            case "jumpWeb":
                String web_url = uri.getQueryParameter("url");
                sktWeb(web_url);
                break;

            // Both authorities act the same: tab "main" selects page 0, and any other tab or a
            // missing tab selects page 3.
            case "goHome":
            case "replaceHome":
                String tab = uri.getQueryParameter("tab");
                boolean isHome = "main".equals(tab);
                ((HomePageActivity)getActivity()).setPage(isHome ? 0 : 3);
                break;

            case "logout":
                SPUtils.put(mContext, "token", "");
                SPUtils.put(mContext, "is_login", false);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.EVENLOGIN, ""));
                break;

            case "location":
                callbackId = uri.getQueryParameter("callbackId");
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The view fields must be bound here before any code touches fakeStatusBar or webView.
        unbinder = ButterKnife.bind(this, rootView);
        setTvTitleBackgroundColor(1);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null, which is why refresh checks webView before using
        // it.
        unbinder.unbind();
    }


    public void setTvTitleBackgroundColor(int alpha) {
        fakeStatusBar.setBackgroundColor(Color.parseColor("#000000"));
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment_web_new;
    }

    /**
     * Passes the URL as the "url" extra and starts the activity for result with REQUEST, so its
     * reply reaches onActivityResult.
     */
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
        // If the activity replies with RESULT and tab "main", page 0 is shown; tab "mine" or no
        // tab shows page 3.
        if (requestCode == REQUEST && resultCode == RESULT) {
            String tab = data.getStringExtra("tab");
            boolean isHome = "main".equals(tab);
            ((HomePageActivity)getActivity()).setPage(isHome ? 0 : 3);
        }
    }

    /**
     * Reloads the home ticket URL, or does nothing when the view is not bound.
     */
    public void refresh() {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }
}
