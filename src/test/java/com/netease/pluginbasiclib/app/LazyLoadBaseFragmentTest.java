/*
 * Checks LazyLoadBaseFragment's load-once rule with LazyFragment, which marks itself prepared in
 * onCreateView and loads only when prepared, visible and not yet loaded, counting each load. A
 * fragment added shown loads at once with its presenter attached. One added hidden, or with a
 * false user-visible hint, loads on its first show or hint. CountingPresenter counts resumes to
 * show the presenter follows the fragment's lifecycle.
 */
package com.netease.pluginbasiclib.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.ntespmmvp.presenter.Presenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LazyLoadBaseFragmentTest {

    public static class CountingPresenter extends Presenter<Object> {
        int resumes;

        @Override
        protected void onResume() {
            resumes++;
        }
    }

    /** Loads the way NewsFragment does. */
    @RequiresPresenter(CountingPresenter.class)
    public static class LazyFragment extends LazyLoadBaseFragment<CountingPresenter> {
        boolean presenterBeforeView;
        int loads;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super.onCreateView(inflater, container, savedInstanceState);
            // Read just after super.onCreateView, so true means the base class had already created
            // the presenter and attached this fragment as its view.
            presenterBeforeView = getPresenter() != null && getPresenter().getView() == this;
            // isPrepared is set before the lazyLoad call; without it the first call returns early,
            // and a fragment that is already visible gets no load then.
            isPrepared = true;
            lazyLoad();
            return new View(mContext);
        }

        @Override
        protected void lazyLoad() {
            // mHasLoadedOnce is what turns a later show into no load, so show, hide and show again
            // still counts 1.
            if (!isPrepared || !isVisible || mHasLoadedOnce) {
                return;
            }
            loads++;
            mHasLoadedOnce = true;
        }

        @Override
        protected void onInvisible() {
        }

        @Override
        protected void bindViews(View view) {
        }

        @Override
        protected void setListener() {
        }

        @Override
        protected void init() {
        }
    }

    private FragmentActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void aFragmentShownAtOnceLoadsAtOnceWithItsPresenterReady() {
        LazyFragment fragment = new LazyFragment();
        // commitNow runs the transaction at once, so the fragment has been created and resumed
        // when the assertions run.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertTrue(fragment.presenterBeforeView);
        assertEquals(1, fragment.loads);
        assertEquals(1, fragment.getPresenter().resumes);

        CountingPresenter presenter = fragment.getPresenter();
        // Removing the fragment detaches it from its presenter, so getView is null afterwards.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertNull(presenter.getView());
    }

    @Test
    public void aHiddenOrUnhintedFragmentLoadsOnlyWhenFirstShown() {
        LazyFragment hidden = new LazyFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, hidden).hide(hidden).commitNow();
        assertEquals(0, hidden.loads);
        // The first show makes the fragment visible and it loads; the second show finds
        // mHasLoadedOnce set and does not load again.
        activity.getSupportFragmentManager().beginTransaction().show(hidden).commitNow();
        activity.getSupportFragmentManager().beginTransaction().hide(hidden).commitNow();
        activity.getSupportFragmentManager().beginTransaction().show(hidden).commitNow();
        assertEquals(1, hidden.loads);

        // A ViewPager hints its off-screen pages away before adding them.
        LazyFragment page = new LazyFragment();
        // The hint is set before the add, so isVisible is false when onCreateView calls lazyLoad
        // and no load happens.
        page.setUserVisibleHint(false);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals(0, page.loads);
        // Setting the hint to true leads to lazyLoad, and with the view prepared the fragment
        // loads once.
        page.setUserVisibleHint(true);
        assertEquals(1, page.loads);
        assertSame(page, page.getPresenter().getView());
    }
}
