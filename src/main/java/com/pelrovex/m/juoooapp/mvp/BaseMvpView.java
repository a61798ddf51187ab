/*
 * Contract every MVP view fulfils: progress, completion, error and login callbacks, plus
 * bindToLife, which presenters pass to NetUtils.subscribe.
 */
package com.pelrovex.m.juoooapp.mvp;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface BaseMvpView {
    void showProgressUI(boolean isShow);

    /**
     * 将HTTP请求生命周期由RxLifeCycle内部处理，无需外层再进行解绑操作
     *
     * @param <T> 泛型参数
     * @return LifecycleTransformer
     */
    <T> LifecycleTransformer<T> bindToLife();


    void complete();

    void showError(String msg);

    void showLogin();
}
