/*
 * Checks how NtespmMvpActivity ties a presenter to its lifecycle: a RequiresPresenter annotation
 * names the presenter class, the activity creates it and hands itself over as the view, and
 * RecordingPresenter logs each hook along with whether the view was set at that moment. Without
 * the annotation, getPresenter returns null.
 */
package com.netease.ntespmmvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.ntespmmvp.presenter.Presenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NtespmMvpActivityTest {

    public static class RecordingPresenter extends Presenter<Object> {
        /**
         * Entries are kept in call order; take and drop also record whether getView was set when
         * the hook ran, so take:true means the view is attached before onTakeView and drop:true
         * means it is still attached inside onDropView.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        protected void onTakeView(Object view) {
            calls.add("take:" + (getView() == view));
        }

        @Override
        protected void onViewInstantiated() {
            calls.add("instantiated");
        }

        @Override
        protected void onResume() {
            calls.add("resume");
        }

        @Override
        protected void onPause() {
            calls.add("pause");
        }

        @Override
        protected void onDropView() {
            calls.add("drop:" + (getView() != null));
        }
    }

    @RequiresPresenter(RecordingPresenter.class)
    public static class AnnotatedActivity extends NtespmMvpActivity<RecordingPresenter> {
    }

    public static class PlainActivity extends NtespmMvpActivity<RecordingPresenter> {
    }

    @Test
    public void thePresenterNamedByTheAnnotationFollowsTheActivity() {
        ActivityController<AnnotatedActivity> controller = Robolectric.buildActivity(AnnotatedActivity.class).setup();
        RecordingPresenter presenter = controller.get().getPresenter();
        assertSame(controller.get(), presenter.getView());

        // setup already produced take, instantiated and resume; the chain adds pause, resume and
        // pause, stop adds no entry, and destroy adds drop, after which getView is null.
        controller.pause().resume().pause().stop().destroy();
        assertEquals("[take:true, instantiated, resume, pause, resume, pause, drop:true]", presenter.calls.toString());
        assertNull(presenter.getView());
    }

    @Test
    public void withoutTheAnnotationThereIsNoPresenter() {
        PlainActivity activity = Robolectric.buildActivity(PlainActivity.class).setup().get();
        assertNull(activity.getPresenter());
    }
}
