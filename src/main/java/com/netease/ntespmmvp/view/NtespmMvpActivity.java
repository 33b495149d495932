package com.netease.ntespmmvp.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.netease.ntespmmvp.factory.PresenterFactory;
import com.netease.ntespmmvp.presenter.Presenter;

/**
 * Activity that owns the presenter named by its {@link com.netease.ntespmmvp.factory.RequiresPresenter}
 * annotation. The presenter gets this activity as its view in onCreate, hears onViewInstantiated
 * once the subclass's onCreate has built the layout, follows resume and pause, and drops the view
 * in onDestroy. Without the annotation there is no presenter and getPresenter() returns null.
 */
@SuppressWarnings("unchecked")
public abstract class NtespmMvpActivity<P extends Presenter> extends FragmentActivity {

    private P presenter;

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = PresenterFactory.create(getClass());
        if (presenter != null) {
            presenter.takeView(this);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (presenter != null) {
            presenter.viewInstantiated();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.resume();
        }
    }

    @Override
    protected void onPause() {
        if (presenter != null) {
            presenter.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.dropView();
        }
        super.onDestroy();
    }
}
