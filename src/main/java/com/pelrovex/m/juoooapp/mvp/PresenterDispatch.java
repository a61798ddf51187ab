/*
 * Forwards a page's lifecycle events to every presenter its PresenterProviders created, in
 * creation order. Each method is a single loop over the same shared list. attachView has to come
 * first, or the presenters have no view when the other hooks run.
 */
package com.pelrovex.m.juoooapp.mvp;

import android.os.Bundle;

import com.pelrovex.m.juoooapp.base.BaseMvpActivity;

/**
 * 把页面的生命周期转给它的每个 Presenter。
 */
public class PresenterDispatch {
    private final PresenterProviders providers;

    public PresenterDispatch(PresenterProviders providers) {
        this.providers = providers;
    }

    @SuppressWarnings("unchecked")
    public void attachView(BaseMvpActivity context, BaseMvpView view) {
        for (BasePresenter presenter : providers.getPresenters()) {
            presenter.attachView(context, view);
        }
    }

    public void onCreatePresenter(Bundle savedState) {
        for (BasePresenter presenter : providers.getPresenters()) {
            presenter.onCreatePresenter(savedState);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (BasePresenter presenter : providers.getPresenters()) {
            presenter.onSaveInstanceState(outState);
        }
    }

    public void detachView() {
        for (BasePresenter presenter : providers.getPresenters()) {
            // Each presenter loses its view before onDestroyPresenter runs, so teardown code in
            // that hook sees mView as null. SearchPresenter, for example, closes its database in
            // that hook.
            presenter.detachView();
            presenter.onDestroyPresenter();
        }
    }
}
