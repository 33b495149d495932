package com.netease.pluginbasiclib.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.ntespmmvp.factory.PresenterFactory;
import com.netease.ntespmmvp.presenter.Presenter;

/**
 * Fragment that loads its content only when it is first shown (as a ViewPager page or through
 * show/hide). It owns the presenter named by its
 * {@link com.netease.ntespmmvp.factory.RequiresPresenter} annotation: created in onCreate, so it
 * exists before onCreateView, given this fragment as its view, told of resume and pause, and
 * dropped in onDestroy.
 * <p>
 * Subclasses set {@link #isPrepared} once their view exists and guard {@link #lazyLoad()} with
 * isPrepared, isVisible and {@link #mHasLoadedOnce}.
 */
@SuppressWarnings("unchecked")
public abstract class LazyLoadBaseFragment<P extends Presenter> extends EVVILIXBaseFragment {

    /** Set by the subclass once its view is inflated. */
    protected boolean isPrepared;
    /** Whether the fragment is shown to the user now. */
    protected boolean isVisible;
    /** Set by the subclass once its first load has run. */
    protected boolean mHasLoadedOnce;
    protected Context mContext;

    private P presenter;

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = PresenterFactory.create(getClass());
        if (presenter != null) {
            presenter.takeView(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment outside a ViewPager never hears setUserVisibleHint, so it counts as visible
        // unless it was hinted away or is hidden.
        isVisible = getUserVisibleHint() && !isHidden();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            presenter.viewInstantiated();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.resume();
        }
    }

    @Override
    public void onPause() {
        if (presenter != null) {
            presenter.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.dropView();
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onVisibilityChanged(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(!hidden);
    }

    private void onVisibilityChanged(boolean visible) {
        isVisible = visible;
        if (visible) {
            lazyLoad();
        } else {
            onInvisible();
        }
    }

    /**
     * Called each time the fragment becomes visible; the subclass loads here the first time.
     */
    protected abstract void lazyLoad();

    /**
     * Called each time the fragment is hidden.
     */
    protected abstract void onInvisible();
}
