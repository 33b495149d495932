/*
 * Shows a dialog as soon as the activity is created, then initializes NPMRepository and Galaxy and
 * records one Galaxy event. The button labelled cancel kills the process. The button labelled ok
 * clears app data through CrashGuard, starts SplashActivity and then kills the process. The
 * activity is also its own GalaxyInitCallback: getMetaData is answered from NPMRepository, and
 * getHandler and getDataSendInterval return null and 0. The lifecycle overrides, tryFixPatch and
 * the value-returning callback methods first offer the call to the static $ledeIncementalChange
 * hook and run their own body only when the hook is null or declines.
 */
package com.netease.evvilix.main.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;

import com.netease.galaxy.Galaxy;
import com.netease.galaxy.GalaxyInitCallback;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.util.CrashGuard;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.netease.pluginbasiclib.common.context.NPMRepository;
import com.netease.pluginbasiclib.view.CustomAlertDialog;
import com.ylzt.app.R;

import java.util.Map;

public class CrashActivity extends EVVILIXBaseActivity implements GalaxyInitCallback {
    static LedeIncementalChange $ledeIncementalChange;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -641568046, new Object[]{savedInstanceState})) {
            $ledeIncementalChange.accessDispatch(this, -641568046, savedInstanceState);
        } else {
            super.onCreate(savedInstanceState);
            // The built dialog is handed to Monitor.showDialog rather than shown directly. It is
            // cancelable, so backing out closes it without running either button's code.
            Monitor.showDialog(new CustomAlertDialog.Builder(this).setCancelable(true)
                    .setTitle(getString(R.string.crashclean_title))
                    .setMessage(getString(R.string.crashclean_content))
                    .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        // Each anonymous listener has its own static hook field, separate from the
                        // activity's, so the two listeners can be rerouted independently of it.
                        static LedeIncementalChange $ledeIncementalChange;

                        @Override
                        @TransformedDCSDK
                        public void onClick(DialogInterface dialog, int which) {
                            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2118725709, new Object[]{dialog, new Integer(which)})) {
                                $ledeIncementalChange.accessDispatch(this, 2118725709, dialog, new Integer(which));
                            } else {
                                Monitor.onDialogClick(dialog, which);
                                // Kills the current process first; System.exit follows as a second
                                // way to stop the VM, and the Monitor end call after it is not
                                // expected to run.
                                Process.killProcess(Process.myPid());
                                System.exit(0);
                                Monitor.onDialogClickEnd(null, 0);
                            }

                        }
                    })
                    .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                        static LedeIncementalChange $ledeIncementalChange;

                        @Override
                        @TransformedDCSDK
                        public void onClick(DialogInterface dialog, int which) {
                            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2118725709, new Object[]{dialog, new Integer(which)})) {
                                $ledeIncementalChange.accessDispatch(this, 2118725709, dialog, new Integer(which));
                            } else {
                                Monitor.onDialogClick(dialog, which);
                                // App data is cleared through CrashGuard before SplashActivity is
                                // requested, the activity finished and the process killed, in that
                                // order.
                                CrashGuard.getInstance().clearAppData(CrashActivity.this);
                                Intent intent = new Intent(CrashActivity.this, SplashActivity.class);
                                startActivity(intent);
                                finish();
                                Process.killProcess(Process.myPid());
                                System.exit(0);
                                Monitor.onDialogClickEnd(null, 0);
                            }

                        }
                    }).create());
            // Runs only after the dialog is built and handed off, so a failure during setup cannot
            // stop the dialog from being shown.
            tryFixPatch();
        }

    }

    private void tryFixPatch() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 263319957, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 263319957);
        } else {
            // Catching Throwable keeps any failure in NPMRepository.init, Galaxy.init or doEvent,
            // Errors included, from escaping onCreate; the failure is only printed.
            try {
                // NPMRepository is initialized before Galaxy.init receives this activity as its
                // callback, because getMetaData answers from NPMRepository.
                NPMRepository.init(CrashActivity.this);
                Galaxy.init(CrashActivity.this, this);
                Galaxy.doEvent("CRASH_MULTITIMES", "触发启动崩溃监控");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 797441118, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 797441118);
        } else {
            super.onPause();
            // Passing 0, 0 turns off the transition animation on pause, and onResume does the same
            // on resume.
            overridePendingTransition(0, 0);
        }

    }

    @Override
    protected void onResume() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1512649357, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1512649357);
        } else {
            super.onResume();
            overridePendingTransition(0, 0);
        }

    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {

    }

    @Override
    public String getMetaData(Context context, String key) {
        // Only the keys APPKEY and Channel are answered; any other key, null included, returns
        // null because equals is called on the literal. Example: getMetaData(ctx, "Channel")
        // returns NPMRepository.getChannel().
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 810132506, new Object[]{context, key})) {
            return (String) $ledeIncementalChange.accessDispatch(this, 810132506, context, key);
        } else if ("APPKEY".equals(key)) {
            return NPMRepository.getGalaxyId();
        } else if ("Channel".equals(key)) {
            return NPMRepository.getChannel();
        }
        return null;
    }

    @Override
    public Handler getHandler() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -426709685, new Object[0])) {
            return (Handler) $ledeIncementalChange.accessDispatch(this, -426709685);
        } else {
            return null;
        }
    }

    @Override
    public void getUserInfo(Context context, Map properties) {
    }

    @Override
    public long getDataSendInterval() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 864547496, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 864547496)).longValue();
        } else {
            return 0;
        }

    }

    // Lets a patch invoke the superclass implementations of overridden methods
    public Object _access$super(Object target, int methodId, Object[] args) {
        // Maps the ids used by onCreate, onPause and onResume back to the EVVILIXBaseActivity
        // implementations, so a rerouted lifecycle call can still run the superclass step. Other
        // ids do nothing and yield null.
        if (methodId == -641568046) {
            super.onCreate((Bundle) args[0]);
        } else if (methodId == 797441118) {
            super.onPause();
        } else if (methodId == -1512649357) {
            super.onResume();
        }
        return null;
    }

}
