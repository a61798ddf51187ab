/*
 * Base class for presenters. It holds the view and host activity that attachView sets and
 * detachView clears. It also has lifecycle hooks that do nothing here and are there for subclasses
 * to override.
 */
package com.pelrovex.m.juoooapp.mvp;

import android.os.Bundle;

import com.pelrovex.m.juoooapp.base.BaseMvpActivity;

import java.util.Map;

/**
 * 由 PresenterProviders 按 @CreatePresenter 反射创建（需无参构造），PresenterDispatch 绑定与解绑。
 */
public class BasePresenter<V extends BaseMvpView> {
    protected V mView;
    /**
     * 所在的 Activity（Fragment 中为其宿主）
     */
    protected BaseMvpActivity mContext;

    /**
     * Must run before any subclass uses mContext or mView; PresenterDispatch calls it for every
     * presenter of a page.
     */
    public void attachView(BaseMvpActivity context, V view) {
        mContext = context;
        mView = view;
    }

    /**
     * 解绑后 mView 为 null，晚到的结果可据此丢弃。
     */
    public void detachView() {
        mView = null;
    }

    public void onCreatePresenter(Bundle savedState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroyPresenter() {
    }

    /**
     * 公共请求参数
     */
    protected Map<String, String> setComment(Map<String, String> map) {
        // Returns the same map unchanged, and subclasses can override it to add fields.
        return map;
    }
}
