/*
 * IntentService that, for each delivered intent, logs, records a WAKEUP event in the shared event
 * watcher and then registers with PushCenterManager. The intent's contents are never read.
 * IntentService runs onHandleIntent on a worker thread, one intent at a time.
 */
package com.netease.evvilix.common.context;

import android.app.IntentService;
import android.content.Intent;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.common.context.NPMRepository;
import com.netease.pluginbasiclib.common.util.AppLog;
import com.netease.pushcenter.host.PushCenterManager;
import com.ylzt.app.R;

public class WakeUpService extends IntentService {

    // 热修复补丁分发入口
    static LedeIncementalChange $ledeIncementalChange;
    public static final String TAG = "WakeUp";

    public WakeUpService() {
        // The name is used for the IntentService's worker thread.
        super("WakeUpService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 307487527, new Object[]{intent})) {
            $ledeIncementalChange.accessDispatch(this, 307487527, intent);
            return;
        }
        AppLog.d(TAG, ">>>EVVILIX WakeUpService:onWakedUp()");
        // The event label comes from a string resource, so it follows the device locale.
        LDAppContext.getInstance().getEventWatcher().addEvent("WAKEUP", getString(R.string.event_wakeup));
        wakeupPushCenter();
    }

    private void wakeupPushCenter() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1113164341, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1113164341);
            return;
        }
        // Registration uses the application context and package name plus the ids read from
        // NPMRepository.
        PushCenterManager.getInstance().register(getApplicationContext(), getPackageName(), NPMRepository.getPushProductId(), NPMRepository.getXiaomiAppid(), NPMRepository.getXiaomiAppkey());
    }
}
