/*
 * Process-wide singleton, created eagerly, that holds state shared across the app. It keeps an
 * application Context supplied by the caller, one event watcher, a device-info object and an X5
 * availability flag. The UIBus lookup is delegated to PluginServiceRepertory. Each accessor first
 * offers the call to the patch hook and otherwise returns or sets its field.
 */
package com.netease.evvilix.common.context;

import android.content.Context;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.evvilix.publicserviceimpl.EventWatcherServiceImpl;
import com.netease.pluginbasiclib.common.type.DeviceInfo;

public class LDAppContext {

    // 热修复补丁分发入口
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Created at class initialisation; with the constructor private, this is the only instance the
     * shown code makes.
     */
    private static LDAppContext instance = new LDAppContext();

    /**
     * Final and created once, so every caller, WakeUpService included, records events into the
     * same watcher.
     */
    private final EventWatcherServiceImpl eventWatcher = new EventWatcherServiceImpl();
    // 交易密码string
    private String userFundPasswordString;
    // 交易密码有效时间
    private long userFundPasswordTime;

    /**
     * Null until setContext is called, so getContext returns null before then.
     */
    private Context context;
    private DeviceInfo deviceInfo = new DeviceInfo();
    /**是否支持X5内核*/
    private boolean isX5Available = false;

    private LDAppContext(){

    }

    public static LDAppContext getInstance(){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1631370155, new Object[0])) {
            return (LDAppContext) $ledeIncementalChange.accessDispatch(null, -1631370155);
        }
        return instance;
    }

    /**
     * Returns null until PluginServiceRepertory.initUIBus has run.
     */
    public UIBusService getUIBusService() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1486276929, new Object[0])) {
            return (UIBusService) $ledeIncementalChange.accessDispatch(this, -1486276929);
        }
        return PluginServiceRepertory.getUIBusService();
    }


    public Context getContext() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -512593800, new Object[0])) {
            return (Context) $ledeIncementalChange.accessDispatch(this, -512593800);
        }
        return context;
    }

    /**
     * Returns the stored value so the caller can use it in the same expression.
     */
    public Context setContext(Context context) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 998827084, new Object[]{context})) {
            return (Context) $ledeIncementalChange.accessDispatch(this, 998827084, context);
        }
        this.context = context;
        return this.context;
    }

    public EventWatcherServiceImpl getEventWatcher() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1973790401, new Object[0])) {
            return (EventWatcherServiceImpl) $ledeIncementalChange.accessDispatch(this, -1973790401);
        }
        return eventWatcher;
    }

    /**获取手机设备信息*/
    public DeviceInfo getDeviceInfo() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 965371690, new Object[0])) {
            return (DeviceInfo) $ledeIncementalChange.accessDispatch(this, 965371690);
        }
        return deviceInfo;
    }

    /**
     * False until setX5Available(true) is called.
     */
    public boolean getX5Available() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1700270305, new Object[0])) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, 1700270305)).booleanValue();
        }
        return isX5Available;
    }

    public void setX5Available(boolean b) {
        // The boolean is boxed because the hook takes its arguments as an Object array.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -374910301, new Object[]{new Boolean(b)})) {
            $ledeIncementalChange.accessDispatch(this, -374910301, new Boolean(b));
            return;
        }
        isX5Available = b;
    }

}
