/*
 * Fragment counterpart of BaseMvpActivity. It inflates one root view and reuses it when the view
 * is recreated, binds views, and after the view exists builds presenters through
 * PresenterProviders and PresenterDispatch before calling the subclass's init. Lazy loading uses
 * two flags: isPrepared, set once the view and presenters are ready, and isVisible, set from
 * setUserVisibleHint. lazyLoadData runs when both hold, and isPrepared is then cleared.
 * Navigation, toasts, the loading dialog, login-screen cleanup and URL routing mirror the
 * activity, but routing also requires an http prefix.
 */
package com.pelrovex.m.juoooapp.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.pelrovex.m.juoooapp.view.dialog.DialogLoading;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.Set;

public abstract class BaseMvpFragment<P extends BasePresenter> extends RxFragment implements BaseMvpView {
    /**
     * This and the dispatch below are assigned in onViewCreated and used by onSaveInstanceState
     * and onDestroyView.
     */
    private PresenterProviders mPresenterProviders;
    private PresenterDispatch mPresenterDispatch;
    private DialogLoading loading;
    /**
     * Kept across onDestroyView, so a recreated view reuses the same inflated tree.
     */
    protected View mRootView;
    protected Activity mContext;
    /**
     * Cast in onAttach, so a host that is not a BaseMvpActivity throws ClassCastException there;
     * cleared in onDetach.
     */
    protected BaseMvpActivity mActivity;
    protected LayoutInflater inflater;
    private Unbinder bind;

    @Override
    public void onAttach(Context context) {
        mActivity = (BaseMvpActivity) context;
        mContext = getActivity();
        super.onAttach(context);
    }

    /**
     * Mirrors the last user-visible hint; false until the hint is first set to true.
     */
    protected boolean isVisible;

    public void showLoadingDialog() {
        // One dialog per fragment, built lazily on the attached activity.
        if (loading == null) {
            loading = new DialogLoading(mContext);
        }
        loading.show();
    }

    public void hideLoadingDialog() {
        if (loading != null)
            loading.dismiss();
    }

    /**
     * True from onViewCreated until lazyLoad has run lazyLoadData once.
     */
    protected boolean isPrepared;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // On a later onCreateView the cached root is removed from its old parent so the container
        // can add it again, since a view may have only one parent.
        if (mRootView != null) {
            //如果之前已经初始化过了,则移除对mRootView的引用
            ViewGroup vg = (ViewGroup) mRootView.getParent();
            if (vg != null)
                vg.removeView(mRootView);
        } else {
            // attachToRoot is false because the fragment manager adds the returned view itself.
            mRootView = inflater.inflate(getLayoutId(), container, false);
            mContext = mActivity = (BaseMvpActivity) getActivity();
            this.inflater = inflater;
        }
        // Runs on both paths, so fields are bound again after each unbind in onDestroyView.
        bind = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Presenters are rebuilt each time the view is created, with the host activity and this
        // fragment attached.
        mPresenterProviders = PresenterProviders.inject(this);
        mPresenterDispatch = new PresenterDispatch(mPresenterProviders);
        mPresenterDispatch.attachView((BaseMvpActivity) getActivity(), this);
        mPresenterDispatch.onCreatePresenter(savedInstanceState);
        // Set before init and lazyLoad so that, if the page is already visible, lazyLoadData runs
        // now; otherwise it waits for onVisible.
        isPrepared = true;
        init();
        lazyLoad();
    }

    @Override
    public void complete() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showProgressUI(boolean show) {

    }

    @Override
    public void showLogin() {
        skipAct(LoginFirstActivity.class);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Presenters write into the same bundle after the fragment's own state.
        mPresenterDispatch.onSaveInstanceState(outState);
    }

    protected P getPresenter() {
        // Returns the presenter at index 0 of the providers as P.
        return mPresenterProviders.getPresenter(0);
    }

    public PresenterProviders getPresenterProviders() {
        return mPresenterProviders;
    }

    /**
     * Searches only this fragment's root, and returns null before the first onCreateView.
     */
    public View findViewById(int id) {
        if (mRootView != null) {
            return mRootView.findViewById(id);
        }
        return null;
    }

    /**
     * Suppose the hint turns true before the view exists: isVisible is true but isPrepared is
     * false, so nothing loads. onViewCreated then sets isPrepared and loads once. Clearing
     * isPrepared stops later visibility changes from loading again until the view is recreated.
     */
    private void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        //填充各控件的数据
        lazyLoadData();
        //数据加载完毕,恢复标记,防止重复加载
        isPrepared = false;
    }

    /**
     * Empty hook for subclasses, called at most once per created view.
     */
    protected void lazyLoadData() {

    }

    public void showToast(String message) {
        // Delegates to the host, which is null after onDetach.
        mActivity.showToast(message);
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getUserVisibleHint returns the value just passed to super, so each call updates
        // isVisible and calls onVisible or onInvisible.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    public abstract int getLayoutId();


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenters and view bindings are released along with the view, but mRootView itself
        // is kept.
        mPresenterDispatch.detachView();
        bind.unbind();
    }

    @Override
    public void onDetach() {
        // Only mActivity is cleared here; mContext still holds the activity.
        mActivity = null;
        super.onDetach();
    }

    public void skipAct(Class act) {
        // Uses mContext, set in onAttach, so the fragment must be attached.
        Intent intent = new Intent(mContext, act);
        intent.putExtra("fromWhere", getClass().getSimpleName());
        mContext.startActivity(intent);
    }

    public void skipAct(Class act, Bundle bundle) {
        Intent intent = new Intent(mContext, act);
        // Unlike the three-argument form, this one does not check bundle for null.
        intent.putExtras(bundle);
        intent.putExtra("fromWhere", getClass().getSimpleName());
        mContext.startActivity(intent);
    }

    public void skipAct(Class act, Bundle bundle, int flag) {
        Intent intent = new Intent(mContext, act);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("fromWhere", getClass().getSimpleName());
        // setFlags replaces every flag on the intent with this value.
        intent.setFlags(flag);
        mContext.startActivity(intent);
    }

    /**
     * Called from onViewCreated each time the view is created, after the presenters are ready.
     */
    protected abstract void init();

    /**
     * Finishes every registered activity that is one of the nine login-flow screens, in the same
     * way as the activity's loginFinish.
     */
    public void LoginFinish() {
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
        // Streams stop when the view is destroyed, the same point at which onDestroyView detaches
        // the presenters.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    public void jumpAct(String url) {
        if(url==null){
            return;
        }
        // Only URLs that start with "http" are routed, and that prefix also covers https; any
        // other string is ignored.
        if (!url.startsWith("http")) {
            return;
        }
        Uri u = Uri.parse(url);
        String path = u.getPath();
        // Matched on authority alone, so every path on this host goes to search with the four
        // renamed keys.
        if("search.showtickets.example".equals(u.getAuthority())){
            Bundle bundle = new Bundle();
            Set<String> parameterNames = u.getQueryParameterNames();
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
            // A URL with no path maps to the empty string and falls to default, which opens
            // CommentWebActivity.
            switch (path == null ? "" : path) {
                case "/show/showsLibrary":
                    Bundle bundle = new Bundle();
                    Set<String> parameterNames = u.getQueryParameterNames();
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
                case "/eticket/list":
                    bundle = new Bundle();
                    bundle.putString("type", "main");
                    bundle.putInt("value", 2);
                    skipAct(HomePageActivity.class, bundle);
                    break;
                default:
                    bundle = new Bundle();
                    bundle.putString("url", url);
                    skipAct(CommentWebActivity.class, bundle);
                    break;
            }
        }
    }

}
