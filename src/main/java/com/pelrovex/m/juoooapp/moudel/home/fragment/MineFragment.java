/*
 * Shows the user's account area as a web page in a WebView and bridges that page to the app.
 * Navigation requests from the page go through changeUri, which hands payment, app-launch, bridge,
 * in-app link and dial URLs to native code and lets other URLs load normally. Bridge actions in
 * initMethod change login state, switch home tabs or post events. JavaScript prompts with the
 * pelrovex scheme are answered natively, and the session token goes only to pages on the
 * configured domain. A Handler runs two deferred jobs: sizing the status bar strip, and pushing
 * the unread-message flag into the page through a javascript: URL.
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
import com.pelrovex.m.juoooapp.SampleApplicationLike;
import com.pelrovex.m.juoooapp.base.BaseMvpFragment;
import com.pelrovex.m.juoooapp.base.CommentWebActivity;
import com.pelrovex.m.juoooapp.constact.Constact;
import com.pelrovex.m.juoooapp.manger.MessageEvent;
import com.pelrovex.m.juoooapp.model.message.MessageV2Model;
import com.pelrovex.m.juoooapp.moudel.home.HomePageActivity;
import com.pelrovex.m.juoooapp.moudel.login.LoginFirstActivity;
import com.pelrovex.m.juoooapp.moudel.message.MyMessageActivity;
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
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人中心
 *
 */
public class MineFragment extends BaseMvpFragment {
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the bound fields
     * below are null outside that span.
     */
    Unbinder unbinder;
    @BindView(R.id.fake_status_bar)
    View fakeStatusBar;
    @BindView(R.id.web)
    WebView webView;
    /**
     * Address of the current page; setUrl replaces it and refresh reloads it.
     */
    private String url = Constact.HomePageUrl.homeMine;
    private static final String TAG = MineFragment.class.getName();
    private WebSettings webSettings;
    /**
     * Maps a requested URL to a file path relative to the web content folder; read by
     * getWebResourceResponse.
     */
    private Map<String, String> mapType;
    private String callbackId;
    /**
     * Request code for the CommentWebActivity launch in sktWeb; RESULT is the result code that
     * onActivityResult acts on.
     */
    public static int REQUEST = 666;
    public static int RESULT = 555;

    @Override
    protected void init() {
        initWebSetting();
        // Queued rather than run inline, so the strip is sized on a later pass of the message
        // loop.
        handler.sendEmptyMessage(1);
    }

    /**
     * Made with no Looper argument, so it is bound to the looper of the thread that builds the
     * fragment. Message 1 sizes the status strip and message 2 refreshes the unread flag in the
     * page.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Rect frame = new Rect();
                    mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    // The top of the visible display frame is the space the system status bar
                    // takes, so the fake strip reserves exactly that; for example, a frame top of
                    // 72 px gives a 72 px strip.
                    int statusBarHeight = frame.top;
                    ViewGroup.LayoutParams layoutParams = fakeStatusBar.getLayoutParams();
                    layoutParams.height = statusBarHeight;
                    fakeStatusBar.setLayoutParams(layoutParams);
                    fakeStatusBar.setBackgroundColor(Color.BLACK);
                    break;
                case 2:
                    setMessageStatue();
                    break;
            }
        }
    };

    private void initWebSetting() {
        webSettings = webView.getSettings();
        // The call is static, so debugging is enabled for every WebView in the process, not only
        // this one.
        WebView.setWebContentsDebuggingEnabled(true);
        //是否支持js
        webSettings.setJavaScriptEnabled(true);
        //允许从文件夹读
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        String userAgent = webSettings.getUserAgentString();
        // Appends the package id and a version tag to the default agent, so the page can tell it
        // runs inside the app.
        webSettings.setUserAgentString(userAgent + " com.pelrovex.m.juoooapp" + "  v1.0.1");


        // Network images stay blocked while the page loads; onPageFinished lifts the block.
        webSettings.setBlockNetworkImage(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(false);
        webView.setWebChromeClient(new WebChromeClient());
        setWebListen();
        // The page is loaded here only for a logged-in user; otherwise the WebView stays blank
        // until setUrl or refresh is called.
        if ((boolean) SPUtils.get(mContext, "is_login", false)) {
            webView.loadUrl(url);

        }
    }

    public void setUrl(String string) {
        url = string;
        // The field is replaced even by an empty value, but only a non-empty one syncs the token
        // cookie and loads the page.
        if (url != null && url.length() > 0) {
            syncCookie(url);
            webView.loadUrl(url);
        }
    }

    private void setWebListen() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                Log.e(TAG + "Message", message);
                Uri uri = Uri.parse(message);
                if ("pelrovex".equals(uri.getScheme())) {
                    String action = uri.getAuthority();
                    switch (action) {
                        case "getSession":
                            // url is the page that issued the prompt. The token goes only to pages
                            // whose host is the configured domain or one of its subdomains; every
                            // other page gets an empty string.
                            if (isAppPage(url)) {
                                result.confirm((String) SPUtils.get(mContext, "token", ""));
                            } else {
                                result.confirm("");
                            }
                            break;

                        default:
                            break;
                    }
                    // Returning true tells the WebView the prompt is handled, so no dialog
                    // appears; messages with other schemes fall through to the default prompt.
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
            public WebResourceResponse shouldInterceptRequest(WebView view, String uri) {
                return super.shouldInterceptRequest(view, uri);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String uri) {
                // Both overloads go through changeUri. A true result cancels the WebView's own
                // navigation because native code has taken the URL.
                if (changeUri(uri)) return true;
                return super.shouldOverrideUrlLoading(view, uri);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String uri = request.getUrl().toString();
                if (changeUri(uri)) return true;
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Images are blocked again at the start of every page load, so text renders first.
                webSettings.setBlockNetworkImage(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webSettings.setBlockNetworkImage(false);
                // Turns automatic image loading on if it was off, so the unblocked images are
                // fetched.
                if (!webSettings.getLoadsImagesAutomatically()) {
                    webSettings.setBlockNetworkImage(false);
                    webSettings.setLoadsImagesAutomatically(true);
                }

                // The unread flag is pushed into the page one second after each page finishes,
                // through handler message 2.
                handler.sendEmptyMessageDelayed(2, 1000);

            }
        });
    }

    /**
     * Compares hosts without regard to case against the configured domain, with leading dots
     * removed. For a domain of ".abc", the hosts "abc" and "m.abc" match, but "xabc" does not,
     * because a suffix match needs a dot in front. A null page URL, a URL with no host, or an
     * empty domain returns false.
     */
    private boolean isAppPage(String pageUrl) {
        if (pageUrl == null) return false;
        String host = Uri.parse(pageUrl).getHost();
        String domain = String.valueOf(Constact.URLDomain[Constact.type]).toLowerCase(Locale.ROOT);
        while (domain.startsWith(".")) domain = domain.substring(1);
        if (host == null || domain.length() == 0) return false;
        host = host.toLowerCase(Locale.ROOT);
        return host.equals(domain) || host.endsWith("." + domain);
    }

    private void setMessageStatue() {
        // Covers calls that arrive after onDestroyView has unbound the view, such as a delayed
        // message 2.
        if (null == webView) return;
        // Reads every stored message row; one unread row is enough to set the flag, and an empty
        // table gives false.
        List<MessageV2Model> list = SampleApplicationLike.getInstance().getDaoSession()
                .getMessageV2ModelDao().queryBuilder().list();
        Boolean hasUnread = false;
        for (MessageV2Model v2Model : list) {
            if (!v2Model.getIsRead()) {
                hasUnread = true;
                break;
            }
        }
        // Produces javascript:setMessageStatus(true) or javascript:setMessageStatus(false); the
        // call only has an effect if the page defines that function.
        String url = "javascript:setMessageStatus(" + hasUnread + ")";
        webView.loadUrl(url);
    }

    /**
     * Tests run in order and the first match wins. true means native code has taken the URL; false
     * lets the WebView load it.
     */
    private boolean changeUri(String uri) {
        // Payment links go to whichever app handles the scheme. If no app does, the exception is
        // logged and the link is still consumed.
        if (uri.startsWith("weixin://wap/pay?")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(uri);
            intent.setData(content_url);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no WeChat on this device
                Log.e("error", e.getMessage());
            }
            return true;
        } else if (uri.contains("platformapi/startApp")) {
            try {
                // Parsed as an intent: URI. Clearing the component and the selector and adding
                // BROWSABLE leaves the system to resolve the intent among browsable activities by
                // its action, data and categories.
                Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                intent.setSelector(null);
                startActivity(intent);
            } catch (Exception e) {
                Log.e("error", e.getMessage());
                e.printStackTrace();
            }
            return true;
        } else if (uri.startsWith(Constact.marlUrl)) {
            Log.i(TAG + "JS", uri);
            initMethod(uri);
            return true;
        } else if (uri.startsWith(Constact.URL[Constact.type])) {
            sktWeb(uri);
            return true;
        } else if (uri.startsWith(Constact.telUrl)) {
            // ACTION_DIAL fills the dialer with the number but does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(uri));
            startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Builds a response for a URL listed in mapType. With the is_save flag set, it reads the file
     * from external storage under the saved web_path folder; images there are decoded and
     * re-encoded in memory, and text is read line by line and joined. Without the flag, non-image
     * files are read the same way from the bundled assets under web/. Exceptions are printed, and
     * the text read so far is returned.
     */
    private WebResourceResponse getWebResourceResponse(String uri) {
        Log.e(TAG + "shouldInterceptRequest", uri);
        StringBuilder sb = new StringBuilder();
        String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(mapType.get(uri));
        String guessMimeTypeFromExtension = MimeUtils.guessMimeTypeFromExtension(fileExtensionFromUrl);
        InputStream in = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader br = null;
        try {
            boolean savePath = (boolean) SPUtils.get(mContext, "is_save", false);
            if (savePath) {//指定存放页面文件目录下
                File file = new File(FileUtils.getSDPath() + File.separator + SPUtils.get(mContext, "web_path", "") + "/" + mapType.get(uri));
                in = new FileInputStream(file);
                if (guessMimeTypeFromExtension.contains("image")) {
                    Bitmap bm = BitmapFactory.decodeStream(in);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();//创建一个字节数组输出流
                    if (guessMimeTypeFromExtension.contains("png"))
                        bm.compress(Bitmap.CompressFormat.PNG, 100, bos);//将fBitmap的二进制数据放入字节数组输出流当中
                    else if (guessMimeTypeFromExtension.contains("gif"))
                        bm.compress(Bitmap.CompressFormat.PNG, 100, bos);//将fBitmap的二进制数据放入字节数组输出流当中
                    else
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);//将fBitmap的二进制数据放入字节数组输出流当中
                    byte[] byteArray = bos.toByteArray();//将字节数组输出流转化为字节数组
                    return new WebResourceResponse(guessMimeTypeFromExtension, "UTF-8", new ByteArrayInputStream(byteArray));
                } else {
                    inputStreamReader = new InputStreamReader(in, "UTF-8");
                    br = new BufferedReader(inputStreamReader);
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                }
            } else if (null != guessMimeTypeFromExtension && guessMimeTypeFromExtension.contains("image")) {//测试读取相对路径下数据
                File file = new File("file:///android_asset/web/" + mapType.get(uri));
                in = new FileInputStream(file);
                inputStreamReader = new InputStreamReader(in, "UTF-8");
                br = new BufferedReader(inputStreamReader);
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }

            } else {
                in = getActivity().getAssets().open("web/" + mapType.get(uri));

                inputStreamReader = new InputStreamReader(in, "UTF-8");
                br = new BufferedReader(inputStreamReader);
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // text content read so far (possibly empty after an error)
        return new WebResourceResponse(guessMimeTypeFromExtension, "UTF-8", new ByteArrayInputStream(sb.toString().getBytes()));
    }

    /**
     * 将cookie同步到WebView
     *
     * @param url WebView要加载的url
     */
    private void syncCookie(String url) {
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Sets pelrovex_app_token to the stored token, with the configured domain and path /, so
        // requests to that domain and its subdomains carry the session; flush writes the cookie
        // store to storage.
        cookieManager.setCookie(url, "pelrovex_app_token" + "=" + SPUtils.get(mContext, "token", "") + ";Domain=" + Constact.URLDomain[Constact.type] + ";Path=/");//cookie名字，cookie值
        cookieManager.getCookie(url);
        cookieManager.flush();
    }

    private void initMethod(String uri) {
        Uri parse = Uri.parse(uri);
        String action = parse.getAuthority();
        // goHome has no break, so it shares replaceHome's handling.
        switch (action) {
            case "goHome":

            case "replaceHome":
                String tab = parse.getQueryParameter("tab");
                // A tab of "main" selects page 0, and any other or missing tab selects page 3. The
                // cast requires the fragment to be hosted by HomePageActivity.
                int page = 3;

                if ("main".equals(tab))
                    page = 0;
                ((HomePageActivity) getActivity()).setPage(page);
                break;
            case "goLogin":
                // Clears the stored login state and posts EVENLOGIN before the login screen opens;
                // logout below does the same without opening it.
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
            case "setCurrentCity":
                String data = parse.getQueryParameter("data");
                // data is null when the parameter is absent and is posted as it is.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.SETCITY, data));
                break;
            case "location":
                // This action only records the callback id and sends nothing back to the page
                // here.
                callbackId = parse.getQueryParameter("callbackId");
                break;
            case "jumpMessageCenter":
                skipAct(MyMessageActivity.class);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding comes after the base class has inflated the view, so fakeStatusBar is already
        // set when it is painted on the next line.
        unbinder = ButterKnife.bind(this, view);
        setTvTitleBackgroundColor(1);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, so later handler messages and calls must check webView.
        unbinder.unbind();
    }

    public void setTvTitleBackgroundColor(int value) {
        fakeStatusBar.setBackgroundColor(Color.parseColor("#000000"));
    }

    //显示webView
    private void sktWeb(final String urlStr) {
        Intent intent = new Intent(getActivity(), CommentWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", urlStr);
        intent.putExtras(bundle);
        // The result comes back in onActivityResult under REQUEST.
        startActivityForResult(intent, REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST) {
            if (resultCode == RESULT) {
                // Uses the same tab mapping as the replaceHome bridge action: "main" gives page 0,
                // anything else gives page 3.
                String tab = data.getStringExtra("tab");
                int page = 3;
                if ("main".equals(tab))
                    page = 0;
                ((HomePageActivity) getActivity()).setPage(page);
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment_web;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The unread flag in the page is refreshed each time the fragment is shown again.
        if (!hidden) {
            setMessageStatue();
        }

    }

    public void refresh() {
        if (null != webView) {
            // Reloads the current url, which is the last value given to setUrl or else the
            // starting page.
            webView.loadUrl(url);
        }
    }

    public void setNotice() {
        // Lets other classes push the unread flag into the page immediately.
        setMessageStatue();
    }
}
