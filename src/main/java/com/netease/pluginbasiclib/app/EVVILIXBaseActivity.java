/*
 * Provides an abstract MVP base activity that records page lifecycle events with MobileAnalysis,
 * reports start and stop to Galaxy, and on KitKat and newer sets up swipe-back paging with
 * SwipeBackHelper. onCreate builds the shared CustomDialogUtils and HandleErrorUtil, so every
 * toast, dialog and error helper here needs onCreate to have run first. Toolbar and status bar
 * helpers keep the toolbar in a field; the navigation button, the back key and finish all pass
 * through the onBack hook or the closing animation. Server return codes go to HandleErrorUtil,
 * wrapped so that an invalid trade status finishes this activity unless the caller supplies its
 * own reaction.
 */
package com.netease.pluginbasiclib.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.a.a.a.R;
import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.ntespmmvp.view.NtespmMvpActivity;
import com.netease.pluginbasiclib.common.util.AppLog;
import com.netease.pluginbasiclib.common.util.SystemBarHelper;
import com.netease.pluginbasiclib.swipbackhelper.SwipeBackHelper;
import com.netease.pluginbasiclib.swipbackhelper.SwipebackUtils;
import com.netease.pluginbasiclib.view.CustomDialogUtils;
import com.netease.tech.analysis.MobileAnalysis;

/**
 * Base class for application's activity, providing several useful methods,
 * toast, dialog, and analytics.
 */
public abstract class EVVILIXBaseActivity<P extends Presenter> extends NtespmMvpActivity<P> {

    /**
     * Created in onCreate and shared by the custom toast, loading dialog, alert dialog and error
     * dialog helpers.
     */
    protected CustomDialogUtils customDialogUtils;
    /**
     * Bound to this activity in onCreate; all handleErrorRetCode overloads delegate to it.
     */
    protected HandleErrorUtil handleErrorUtil;
    /**
     * Set only by initToolbar(String, int); stays null until then, which the setToolbar* methods
     * check for.
     */
    protected Toolbar toolbar;
    /**
     * Holds the most recent dialog from showProgressDialog; each call replaces it.
     */
    protected ProgressDialog progress;
    protected View divLine;

    protected abstract void init();

    protected abstract void bindViews();

    protected abstract void setListener();

    /**
     * Records the page events before any view work, then creates the helpers, configures
     * swipe-back and darkens the status bar icons.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "pl" event carries the simple class name and getPageEventParams(), while the create
        // event uses the canonical class name.
        MobileAnalysis.getInstance().addEvent(createPageEvent("pl"));
        MobileAnalysis.getInstance().addPageCreateEvent(this.getClass().getCanonicalName());

        customDialogUtils = new CustomDialogUtils(this);
        handleErrorUtil = new HandleErrorUtil(this);

        // Swipe-back is set up only from KitKat on; below that the later
        // SwipeBackHelper.getCurrentPage calls in onStart and onStop are skipped by their own
        // version checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SwipeBackHelper.onCreate(this);

            // 所有相关配置都在这里，若有特殊的需要在 OnCreate 中加以调整
            SwipeBackHelper.getCurrentPage(this).setSwipeEdgePercent(0.1f).setSwipeBackEnable(true).setSwipeSensitivity(0.8f).setSwipeRelateEnable(true).setPageTranslucent(false).setSwipeRelateOffset(300).setNonConvertion(false);
        }

        SystemBarHelper.setStatusBarDarkMode(this, true);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Galaxy is told about the start unless the swipe-back page reports that onStart is
        // blocked; below KitKat it is always told.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
                || !SwipeBackHelper.getCurrentPage(this).isOnStartBlock()) {
            Galaxy.onActivityStart(this);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // SwipeBackHelper gets its post-create call only on the versions where onCreate registered
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SwipeBackHelper.onPostCreate(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume is logged both as a "pr" page event and as a page resume event keyed by canonical
        // class name.
        MobileAnalysis.getInstance().addEvent(createPageEvent("pr"));
        MobileAnalysis.getInstance().addPageResumeEvent(this.getClass().getCanonicalName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobileAnalysis.getInstance().addEvent(createPageEvent("pp"));
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Same rule as onStart: the stop is reported unless the swipe-back page blocks it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
                || !SwipeBackHelper.getCurrentPage(this).isOnStopBlock()) {
            Galaxy.onActivityStop(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The "pd" event is added before super.onDestroy so it is recorded while the activity is
        // still alive.
        MobileAnalysis.getInstance().addEvent(createPageEvent("pd"));
        super.onDestroy();

        SwipeBackHelper.onDestroy(this);
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !SwipeBackHelper.getCurrentPage(this).isNonConvertion()) {             // SwipeBackView is translucent, convert to non-transparent activity
            // onCreate sets nonConvertion to false, so unless a subclass changes it the conversion
            // runs once the enter animation ends.
            SwipebackUtils.convertActivityFromTranslucent(this);
        }

    }

    /**
     * Falls back to the app name resource as the title.
     */
    public void initToolbar() {
        initToolbar(getResources().getString(R.string.basicres_app_name));
    }

    public void initToolbar(int titleID) {
        initToolbar(getResources().getString(titleID));
    }

    /**
     * Uses the shared toolbar view id, so the layout set for this activity must contain that view
     * before this is called.
     */
    public void initToolbar(String title) {
        initToolbar(title, R.id.basicres_toolbar_view);
    }

    public void hideToolbarDivLine() {
        divLine = (View) findViewById(R.id.basicres_toolbar_div_line);
        divLine.setVisibility(View.GONE);
    }

    /**
     * Finds the toolbar, sets its title, makes the navigation button call onBack and then finish,
     * and tints the status bar with the primary dark colour.
     */
    public void initToolbar(String title, int id) {
        toolbar = (Toolbar) findViewById(id);
        toolbar.setTitle(title);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @TransformedDCSDK
            public void onClick(View v) {
                // When Monitor.onViewClick returns true the click is closed with onViewClickEnd
                // and neither onBack nor finish runs; each path ends with onViewClickEnd(null).
                if (Monitor.onViewClick(v)) {
                    Monitor.onViewClickEnd(null);
                    return;
                }
                onBack();
                finish();
                Monitor.onViewClickEnd(null);
            }

        });

        toolbar.setNavigationIcon(R.drawable.basicres_icon_toolbar_navigation);
        setStatusStyleResource(R.color.basicres_colorPrimaryDarkColor);

    }

    /**
     * Runs the default initToolbar, then installs a navigation listener that behaves the same as
     * the one initToolbar sets.
     */
    protected void createToolbar() {

        initToolbar();

        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @TransformedDCSDK
            public void onClick(View v) {
                if (Monitor.onViewClick(v)) {
                    Monitor.onViewClickEnd(null);
                    return;
                }
                onBack();
                finish();
                Monitor.onViewClickEnd(null);
            }
        });
    }

    /**
     * On KitKat and newer the closing activity slides out to the right, with no animation for the
     * one shown next.
     */
    public void finish() {
        super.finish();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // set turning effect
            overridePendingTransition(0, R.anim.slide_out_right);
        }
    }

    /**
     * Does nothing if initToolbar has not set the toolbar yet.
     */
    public void setToolbarColor(int color) {
        if (null != toolbar) {
            toolbar.setBackgroundColor(color);
        }
    }

    public void setToolbarResource(int resID) {
        if (null != toolbar) {
            toolbar.setBackgroundResource(resID);
        }
    }

    public void setStatusbarColor(int color) {
        setStatusStyleColor(color);
    }

    public void setStatusbarResource(int resID) {
        setStatusStyleResource(resID);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Acts only on API 19 and 20; elsewhere the call has no effect.
     */
    @TargetApi(19)
    protected void setTranslucentStatus(boolean isOn) {
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            Window win = this.getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (isOn) {
                // Sets or clears just the translucent-status bit and leaves the other window flags
                // as they are.
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
            }
            win.setAttributes(winParams);
        }
    }

    @SuppressLint("NewApi")
    @TargetApi(11)
    protected void setStatusStyleColor(int color) {
        // From API 21 the window paints the status bar itself, which needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS before setStatusBarColor; on 19 and 20 SystemBarHelper
        // tints it instead; below 19 nothing changes.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= 19) {
            SystemBarHelper.tintStatusBar(this, color, 0);
        }
    }

    @SuppressLint("NewApi")
    @TargetApi(11)
    protected void setStatusStyleResource(int colorRes) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(colorRes));
        } else if (Build.VERSION.SDK_INT >= 19) {
            SystemBarHelper.tintStatusBar(this, getResources().getColor(colorRes), 0);
        }
    }

    /**
     * Returns 0 in this class; subclasses may override it.
     */
    protected int getInsertTop() {
        return 0;
    }

    /**
     * Returns 0 below KitKat; setKeyboardListener adds this to its open-keyboard threshold.
     */
    protected int getStatusBarHeight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return SystemBarHelper.getStatusBarHeight(this);
        } else {
            return 0;
        }
    }

    protected int getNavigationBarHeight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return SystemBarHelper.getNavigationBarHeight(this);
        } else {
            return 0;
        }
    }

    /**
     * Calls the onBack hook before the normal back handling. If super.onBackPressed throws
     * IllegalStateException, finish() is called so the activity still closes.
     */
    @Override
    public void onBackPressed() {
        onBack();

        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            finish();
        }
    }

    /**
     * Empty hook, called from the back key and the toolbar navigation button just before the
     * activity closes.
     */
    protected void onBack() {
    }

    public void showCustomToast(int iconType, int resID) {
        showCustomToast(iconType, getResources().getString(resID));
    }

    public void showCustomToast(int iconType, String text) {
        // A duration of 0 is passed through to CustomDialogUtils when none is given.
        showCustomToast(iconType, text, 0);
    }

    public void showCustomToast(int iconType, int resID, int duration) {
        showCustomToast(iconType, getResources().getString(resID), duration);
    }

    public void showCustomToast(int iconType, String text, int duration) {
        customDialogUtils.showCustomToast(iconType, text, duration);
    }

    /**
     * This overload makes the loading dialog not cancelable.
     */
    public Dialog showLoadingDialog(Context context, int strID) {
        return showLoadingDialog(context, getResources().getString(strID), false);
    }

    public Dialog showLoadingDialog(Context context, int strID, boolean cancelable) {
        return showLoadingDialog(context, getResources().getString(strID), cancelable);
    }

    /**
     * Passes the string resource id straight to CustomDialogUtils, where the other overloads
     * resolve the text first.
     */
    public Dialog showLoadingDialog(Context context, int strID, boolean cancelable, boolean canceledOnTouchOutside) {
        return customDialogUtils.showLoadingDialog(strID, cancelable, canceledOnTouchOutside);
    }

    public Dialog showLoadingDialog(Context context, String string, boolean cancelable) {
        return customDialogUtils.showLoadingDialog(string, cancelable);
    }

    public void dismissLoadingDialog() {
        customDialogUtils.dismissLoadingDialog();
    }

    public void showShortToast(int resID) {
        Toast.makeText(this, getString(resID), Toast.LENGTH_SHORT).show();
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    protected void showLongToast(int resID) {
        Toast.makeText(this, getString(resID), Toast.LENGTH_LONG).show();
    }

    protected void showLongToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    protected void showLogDebug(String tag, String log) {
        AppLog.d(tag, log);
    }

    protected void showLogError(String tag, String log) {
        AppLog.e(tag, log);
    }

    protected void startActivity(Class<? extends Activity> clazz) {
        startActivity(clazz, null);
    }

    /**
     * Builds an explicit intent for the given activity class; extras are attached only when the
     * bundle is non-null.
     */
    public void startActivity(Class<? extends Activity> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void startActivityForResult(Class<? extends Activity> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    protected void startActivity(String action) {
        startActivity(action, null);
    }

    /**
     * Builds an implicit intent from the action string, so the system picks the activity that
     * handles it.
     */
    protected void startActivity(String action, Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Creates a new spinner dialog on each call and stores it in progress.
     */
    protected void showProgressDialog(String dialogTitle) {
        progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage(dialogTitle);
        progress.show();
    }

    /**
     * Must follow showProgressDialog, since it dismisses the dialog held in progress.
     */
    protected void dismissProgressDialog() {
        progress.dismiss();
    }

    public Dialog showAlertDialog(CharSequence title, CharSequence message) {
        return customDialogUtils.showAlertDialog(title, message);

    }

    public Dialog showAlertDialog(CharSequence title, CharSequence message, CharSequence okText, DialogInterface.OnClickListener okListener) {

        return customDialogUtils.showAlertDialog(title, message, okText, okListener);
    }

    public Dialog showAlertDialog(CharSequence title, CharSequence message, CharSequence okText, final DialogInterface.OnClickListener okListener, CharSequence cancelText, final DialogInterface.OnClickListener cancelListener) {
        return customDialogUtils.showAlertDialog(title, message, okText, okListener, cancelText, cancelListener);
    }

    public Dialog showAlertDialog(CharSequence title, CharSequence message, CharSequence okText, final DialogInterface.OnClickListener okListener, CharSequence cancelText, final DialogInterface.OnClickListener cancelListener, boolean cancelable, boolean canceledOnTouchOutside) {
        return customDialogUtils.showAlertDialog(title, message, okText, okListener, cancelText, cancelListener, cancelable, canceledOnTouchOutside);
    }

    protected Dialog showAlertDialog(CharSequence title, CharSequence message, int icon, CharSequence okText, final DialogInterface.OnClickListener okListener, CharSequence cancelText, final DialogInterface.OnClickListener cancelListener) {
        return customDialogUtils.showAlertDialog(title, message, icon, okText, okListener, cancelText, cancelListener);
    }

    public Dialog showAlertDialog(CharSequence title, CharSequence message, CharSequence okText, final DialogInterface.OnClickListener okListener, CharSequence cancelText, final DialogInterface.OnClickListener cancelListener, DialogInterface.OnCancelListener cancelOnCancelListener) {
        return customDialogUtils.showAlertDialog(title, message, okText, okListener, cancelText, cancelListener, cancelOnCancelListener);
    }

    public Dialog showErrorDialog(int resID) {
        return customDialogUtils.showErrorDialog(getResources().getString(resID));
    }

    public Dialog showErrorDialog(String errorMsg) {
        return customDialogUtils.showErrorDialog(errorMsg);
    }

    public static interface OnKeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible, int offset);
    }

    /**
     * Set a listener for keyboard visibility
     *
     * @param listener
     */
    public final void setKeyboardListener(final OnKeyboardVisibilityListener listener) {

        // The keyboard is detected from the content view's layout passes, because the framework
        // offers no direct keyboard callback.
        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    // The rectangle is reused across layout passes, and wasOpened remembers the
                    // last reported state between them.
                    private final Rect r = new Rect();
                    private boolean wasOpened;

                    @Override
                    public void onGlobalLayout() {
                        activityRootView.getWindowVisibleDisplayFrame(r);

                        // The difference is the height of the root view minus the visible window
                        // frame, which is the part covered by the keyboard and the system bars.
                        int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);

                        // The keyboard counts as open when the hidden height exceeds both system
                        // bars plus 50 px. With a 60 px status bar and no navigation bar the
                        // threshold is 110: a difference of 820 means open, while 60 means closed.
                        boolean isOpen = heightDiff > getNavigationBarHeight() + 50 + getStatusBarHeight();

                        // The listener hears only about changes; because wasOpened starts false,
                        // the first layout with the keyboard closed reports nothing.
                        if (isOpen == wasOpened) {
                            return;
                        }

                        wasOpened = isOpen;

                        listener.onVisibilityChanged(isOpen, heightDiff);
                    }
                });
    }

    /**
     * Passes null callbacks, so a 436 code finishes this activity and a -100 code shows the
     * default network error dialog.
     */
    public boolean handleErrorRetCode(int retCode, String url) {
        return handleErrorRetCode(retCode, url, null, null);
    }

    public boolean handleErrorRetCode(int retCode, String url, HandleErrorUtil.HandleNetworkErrorCallBack handleNetworkErrorCallBack) {
        return handleErrorRetCode(retCode, url, null, handleNetworkErrorCallBack);
    }

    public boolean handleErrorRetCode(int retCode, String url, final HandleErrorUtil.HandleTradeStatusInvalidCallBack handleTradeStatusInvalidCallBack) {
        // The wrapper is never null, so on code 436 HandleErrorUtil always takes its branch that
        // clears the trade login before calling back; the wrapper then finishes the activity if
        // the caller gave no callback.
        return handleErrorUtil.handleErrorRetCode(retCode, url, new HandleErrorUtil.HandleTradeStatusInvalidCallBack() {
            @Override
            public void onTradeStatusInvalid() {
                if (null == handleTradeStatusInvalidCallBack) {
                    finish();
                } else {
                    handleTradeStatusInvalidCallBack.onTradeStatusInvalid();
                }
            }
        });
    }

    public boolean handleErrorRetCode(int retCode, String url, final HandleErrorUtil.HandleTradeStatusInvalidCallBack handleTradeStatusInvalidCallBack, HandleErrorUtil.HandleNetworkErrorCallBack handleNetworkErrorCallBack) {
        // Same wrapping as the three-argument overload, with the network error callback passed
        // through as given.
        return handleErrorUtil.handleErrorRetCode(retCode, url, new HandleErrorUtil.HandleTradeStatusInvalidCallBack() {
            @Override
            public void onTradeStatusInvalid() {
                if (null == handleTradeStatusInvalidCallBack) {
                    finish();
                } else {
                    handleTradeStatusInvalidCallBack.onTradeStatusInvalid();
                }
            }
        }, handleNetworkErrorCallBack);
    }

    /**
     * Uses the simple class name as the event param and getPageEventParams() as its data.
     */
    protected MobileAnalysis.Event createPageEvent(String event) {
        return createPageEvent(event, getClass().getSimpleName(), getPageEventParams());
    }

    /**
     * Stamps the event with the current wall-clock time in milliseconds at the moment it is built.
     */
    public static MobileAnalysis.Event createPageEvent(String event, String param, String data) {
        MobileAnalysis.Event e = new MobileAnalysis.Event();
        e.name = event;
        e.startTime = System.currentTimeMillis();
        e.param = param;
        e.data = data;
        return e;
    }

    /**
     * Default data string for page events; subclasses can override it to attach page-specific
     * data.
     */
    protected String getPageEventParams() {
        return "@0";
    }

}
