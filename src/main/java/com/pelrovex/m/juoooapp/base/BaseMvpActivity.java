/*
 * Base for MVP screens. onCreate sets the layout, binds views and registers the activity with
 * ActivityPageManager. It then builds a PresenterDispatch over the presenters that
 * PresenterProviders.inject finds for this class, and hands control to the subclass's init last.
 * The same dispatch later receives the save-state and detach calls, so those callbacks rely on
 * onCreate having finished. Helpers let subclasses fill a shared title bar, open a more-menu
 * popup, start screens with a fromWhere extra, show a loading dialog, close the login-flow screens
 * and route a URL to a native screen or a web page.
 */
package com.pelrovex.m.juoooapp.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.jaeger.library.StatusBarUtil;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.moudel.home.HomePageActivity;
import com.pelrovex.m.juoooapp.moudel.login.BindTelActivity;
import com.pelrovex.m.juoooapp.moudel.login.ChoiceMobileActivity;
import com.pelrovex.m.juoooapp.moudel.login.ForgetPswActivity;
import com.pelrovex.m.juoooapp.moudel.login.InputCodeActivity;
import com.pelrovex.m.juoooapp.moudel.login.InputCodeEmailActivity;
import com.pelrovex.m.juoooapp.moudel.login.InputCodeEmailOrMobileActivity;
import com.pelrovex.m.juoooapp.moudel.login.LoginActivity;
import com.pelrovex.m.juoooapp.moudel.login.LoginFirstActivity;
import com.pelrovex.m.juoooapp.moudel.login.SetNewPswActivity;
import com.pelrovex.m.juoooapp.moudel.search.SearchActivity;
import com.pelrovex.m.juoooapp.moudel.show.ShowTypeActivity;
import com.pelrovex.m.juoooapp.mvp.BaseMvpView;
import com.pelrovex.m.juoooapp.mvp.BasePresenter;
import com.pelrovex.m.juoooapp.mvp.PresenterDispatch;
import com.pelrovex.m.juoooapp.mvp.PresenterProviders;
import com.pelrovex.m.juoooapp.utils.ActivityPageManager;
import com.pelrovex.m.juoooapp.utils.ToastUtils;
import com.pelrovex.m.juoooapp.view.dialog.DialogLoading;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Set;

/**
 * P is the type that getPresenter returns. Subclasses supply the layout id and init, and inherit
 * empty progress, completion and error callbacks.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends RxAppCompatActivity implements BaseMvpView {
    /**
     * Holds this activity once onCreate has run; showLoadingDialog builds its dialog from it.
     */
    public BaseMvpActivity mContext;
    /**
     * Created on the first showLoadingDialog call and reused after that.
     */
    private DialogLoading loading;
    /**
     * Both this and the dispatch below are assigned in onCreate, so getPresenter,
     * onSaveInstanceState and onDestroy need onCreate to have completed.
     */
    private PresenterProviders mPresenterProviders;
    private PresenterDispatch mPresenterDispatch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only on API 26 exactly, and only for a translucent or floating theme, the declared
        // orientation is cleared. This runs before super.onCreate, where the platform would
        // otherwise throw for a fixed orientation.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            if (isTranslucentOrFloating()) {
                fixOrientation();
            }
        }
        // super.onCreate must come after the orientation change and before setContentView.
        super.onCreate(savedInstanceState);
        // Reports a page start to the analytics library, keyed by the concrete subclass's
        // canonical name.
        JAnalyticsInterface.onPageStart(this,this.getClass().getCanonicalName());
        setContentView(getContentView());
        // Binding needs the content view set first, or the annotated fields find no views.
        ButterKnife.bind(this);
        // Registration is what lets loginFinish find and close this screen later.
        ActivityPageManager.getInstance().addActivity(this);
        mContext = this;
        // The providers are built from this class, the dispatch attaches this activity as the
        // view, and the presenters are created with the saved state. init runs after this, so
        // subclasses see presenters that are ready.
        mPresenterProviders = PresenterProviders.inject(this);
        mPresenterDispatch = new PresenterDispatch(mPresenterProviders);
        mPresenterDispatch.attachView(this, this);
        mPresenterDispatch.onCreatePresenter(savedInstanceState);
        init();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 a translucent or floating screen keeps its orientation: the platform would throw.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Reads Activity's private mActivityInfo field by reflection and sets its orientation to
     * unspecified. Any failure prints a stack trace and returns false, and the caller ignores the
     * result.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * 修改状态栏为全透明
     */
    public void initWhite() {
        // Makes the status bar transparent, then asks for light mode on it.
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
    }


    /**
     * Loads the platform's internal Window styleable array by reflection, reads those attributes
     * from the current theme, and passes them to ActivityInfo's hidden static
     * isTranslucentOrFloating. Any reflection failure is printed and yields false, so both API 26
     * workarounds then do nothing.
     */
    @SuppressLint("PrivateApi")
    private boolean isTranslucentOrFloating(){
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Presenters write into the same bundle after the framework has written its own state.
        mPresenterDispatch.onSaveInstanceState(outState);
    }

    /**
     * Returns the presenter at index 0 of the providers as P; reach any others through
     * getPresenterProviders.
     */
    protected P getPresenter() {
        return mPresenterProviders.getPresenter(0);
    }

    public PresenterProviders getPresenterProviders() {
        return mPresenterProviders;
    }

    /**
     * 获取页面id
     */
    protected abstract int getContentView();

    /**
     * Empty defaults, so subclasses override only the callbacks they need.
     */
    @Override
    public void showProgressUI(boolean show) {

    }

    @Override
    public void complete() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showLogin() {
        // Goes through skipAct, so the login screen also receives fromWhere.
        skipAct(LoginFirstActivity.class);
    }

    /**
     * Needs tv_title in the layout. A null or empty title also hides view_title_line, while a
     * non-empty one leaves that line's visibility unchanged.
     */
    public void setTitle(String title) {
        TextView tv_title = findViewById(R.id.tv_title);
        findViewById(R.id.view_bar);
        tv_title.setText(title);
        if (TextUtils.isEmpty(title))
            findViewById(R.id.view_title_line).setVisibility(View.GONE);
    }

    /**
     * Needs tv_right in the layout; without it findViewById returns null and setText throws.
     */
    public void setRightText(String str, View.OnClickListener listener) {
        TextView tv_right = findViewById(R.id.tv_right);
        tv_right.setText(str);
        tv_right.setOnClickListener(listener);
    }

    public void initback() {
        // Needs iv_back in the layout; a tap finishes this screen.
        View iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Counterpart of attachView in onCreate; presenters drop the view when the activity is
        // destroyed.
        mPresenterDispatch.detachView();
    }

    /**
     * Called once at the end of onCreate, after views are bound and presenters created.
     */
    public abstract void init();


    public void initMore() {
        // Needs iv_more in the layout; each tap builds a new popup anchored to it.
        ImageView iv_more = findViewById(R.id.iv_more);
        iv_more.setOnClickListener(v -> initPop(iv_more));

    }

    /**
     * Inflates the more-menu and shows it focusable just below the anchor, raised by 15 pixels.
     * The window is dimmed to half while the menu is open. The home tab opens HomePageActivity
     * with value 0, the mine tab with value 3, and both close the popup.
     */
    private void initPop(View view) {

        View v = getLayoutInflater().inflate(R.layout.pop_comment_more, null);
        final PopupWindow popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow外部区域是否可触摸，需要设置背景才有效
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // 显示PopupWindow
        popupWindow.showAsDropDown(view, 0, -15);
        // Every dismissal, from a tab or any other route, runs this and restores the window alpha
        // to 1.
        popupWindow.setOnDismissListener(() -> setAlpha(1f));
        setAlpha(0.5f);
        View tab_home = v.findViewById(R.id.tab_home);
        View tab_mine = v.findViewById(R.id.tab_mine);
        tab_home.setOnClickListener(v1 -> {
            sktHome(0);
            popupWindow.dismiss();
        });
        tab_mine.setOnClickListener(v1 -> {
            sktHome(3);
            popupWindow.dismiss();
        });

    }

    /**
     * Opens HomePageActivity with type "main" and value i; jumpAct's /eticket/list case builds the
     * same bundle with value 2.
     */
    private void sktHome(int i) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "main");
        bundle.putInt("value", i);
        skipAct(HomePageActivity.class, bundle);
    }

    /**
     * 设置窗口的背景亮度
     *
     * @param light 从0到1， 0是黑色全暗  1是不变亮
     */
    private void setAlpha(float light) {
        // Alpha runs from 0 (fully dark) to 1. The attributes are passed back through
        // setAttributes because editing the returned object alone does not update the window.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = light;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(attributes);
    }

    /**
     * 屏幕跳转
     */
    public void skipAct(Class act) {
        // fromWhere carries the simple name of the runtime subclass, since getClass is used, not
        // the name BaseMvpActivity.
        Intent intent = new Intent(this, act);
        intent.putExtra("fromWhere", getClass().getSimpleName());
        startActivity(intent);
    }

    /**
     * Unlike the three-argument form, this one does not check bundle for null.
     */
    public void skipAct(Class act, Bundle bundle) {
        Intent intent = new Intent(this, act);
        intent.putExtras(bundle);
        // fromWhere is put after the bundle, so it replaces any fromWhere key the bundle carried.
        intent.putExtra("fromWhere", getClass().getSimpleName());
        startActivity(intent);
    }

    /**
     * 屏幕跳转 带标记
     */
    public void skipAct(Class act, Bundle bundle, int flag) {
        Intent intent = new Intent(this, act);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("fromWhere", getClass().getSimpleName());
        // setFlags replaces every flag on the intent with this value rather than adding to them.
        intent.setFlags(flag);
        startActivity(intent);
    }

    public void showToast(String message) {
        // A null message shows nothing.
        if (message != null) {
            ToastUtils.showShort(message);
        }
    }

    public void showLoadingDialog() {
        // One dialog per activity, built lazily and shown again on later calls.
        if (loading == null) {
            loading = new DialogLoading(mContext);
        }
        loading.show();
    }

    public void hideLoadingDialog() {
        // Does nothing if the dialog was never shown.
        if (loading != null)
            loading.dismiss();
    }

    /**
     * Finishes every activity registered with ActivityPageManager that is one of the nine
     * login-flow screens, including the caller if it is one; all other screens stay.
     */
    public void loginFinish() {
        for (Activity a : ActivityPageManager.getInstance().getAllActivity()) {
            if (a instanceof BindTelActivity ||
                    a instanceof ChoiceMobileActivity ||
                    a instanceof ForgetPswActivity ||
                    a instanceof InputCodeEmailActivity ||
                    a instanceof InputCodeActivity ||
                    a instanceof InputCodeEmailOrMobileActivity ||
                    a instanceof LoginActivity ||
                    a instanceof LoginFirstActivity ||
                    a instanceof SetNewPswActivity) {
                a.finish();
            }
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLife() {
        // Streams composed with this transformer stop at the activity's DESTROY event.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }


    /**
     * Routes a URL to a screen; a null url does nothing. For example, a URL with path
     * /search/index and query k=jazz&city=5 opens SearchActivity with keywords "jazz" and city_id
     * "5". Any path without a case of its own opens CommentWebActivity with the full url.
     */
    public void jumpAct(String url) {
        if(url==null){
            return;
        }
        Uri u = Uri.parse(url);
        String path = u.getPath();
        // Matched on authority alone, so every path on this host goes to search.
        if("search.showtickets.example".equals(u.getAuthority())){
            Bundle bundle = new Bundle();
            Set<String> parameterNames = u.getQueryParameterNames();
            // Only these four keys are copied, each under a new name; any other parameter is
            // dropped.
            if (parameterNames.contains("k")) {
                bundle.putString("keywords", u.getQueryParameter("k"));
            }
            if (parameterNames.contains("sort")) {
                bundle.putString("sort_type", u.getQueryParameter("sort"));
            }
            if (parameterNames.contains("city")) {
                bundle.putString("city_id", u.getQueryParameter("city"));
            }
            if (parameterNames.contains("venue_id")) {
                bundle.putString("venue_id", u.getQueryParameter("venue_id"));
            }
            skipAct(SearchActivity.class, bundle);
        }else {
            // A URL with no path maps to the empty string and therefore falls to default.
            switch (path == null ? "" : path) {
                case "/show/showsLibrary":
                    Bundle bundle = new Bundle();
                    Set<String> parameterNames = u.getQueryParameterNames();
                    // Every parameter is copied under its own name; getQueryParameter gives the
                    // first value of a repeated key.
                    for (String key : parameterNames) {
                        bundle.putString(key, u.getQueryParameter(key));
                    }
                    skipAct(ShowTypeActivity.class, bundle);
                    break;
                case "/search/index":
                    bundle = new Bundle();
                    parameterNames = u.getQueryParameterNames();
                    if (parameterNames.contains("k")) {
                        bundle.putString("keywords", u.getQueryParameter("k"));
                    }
                    if (parameterNames.contains("sort")) {
                        bundle.putString("sort_type", u.getQueryParameter("sort"));
                    }
                    if (parameterNames.contains("city")) {
                        bundle.putString("city_id", u.getQueryParameter("city"));
                    }
                    if (parameterNames.contains("venue_id")) {
                        bundle.putString("venue_id", u.getQueryParameter("venue_id"));
                    }
                    skipAct(SearchActivity.class, bundle);
                    break;
                // Opens HomePageActivity with value 2.
                case "/eticket/list":
                    bundle = new Bundle();
                    bundle.putString("type", "main");
                    bundle.putInt("value", 2);
                    skipAct(HomePageActivity.class, bundle);
                    break;
                default:
                    // The original url string, not the parsed Uri, is passed on.
                    bundle = new Bundle();
                    bundle.putString("url", url);
                    skipAct(CommentWebActivity.class, bundle);
                    break;
            }
        }
    }
}
