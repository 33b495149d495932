package com.netease.ntespmmvp.presenter;

/**
 * Base presenter. The view (an activity or fragment) creates it from its
 * {@link com.netease.ntespmmvp.factory.RequiresPresenter} annotation and drives it through the
 * public calls below; subclasses react in the protected hooks, which do nothing here.
 * {@link #getView()} is the view between {@link #takeView} and {@link #dropView}, null otherwise.
 */
public class Presenter<V> {

    private V view;

    public V getView() {
        return view;
    }

    /**
     * Attaches the view; it is already returned by getView() while onTakeView runs.
     */
    public final void takeView(V view) {
        this.view = view;
        onTakeView(view);
    }

    /**
     * Detaches the view; getView() still returns it while onDropView runs.
     */
    public final void dropView() {
        onDropView();
        this.view = null;
    }

    /**
     * Called once the view's own widgets exist (after the activity's onCreate or the fragment's
     * onCreateView).
     */
    public final void viewInstantiated() {
        onViewInstantiated();
    }

    public final void resume() {
        onResume();
    }

    public final void pause() {
        onPause();
    }

    protected void onTakeView(V view) {
    }

    protected void onDropView() {
    }

    protected void onViewInstantiated() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }
}
