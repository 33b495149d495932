/*
 * Turns three broadcast actions into app state. After a successful config-parameter update, it
 * copies the remote switches into SettingsPreference and BasiclibPreference. An A/B fetch-done
 * broadcast is only logged. On a login-status change, it compares the session's main user name
 * with the static cached name; when they differ, it refetches the A/B case list for the new name
 * and then caches that name. Every method first offers the call to the patch hook.
 */
package com.netease.evvilix.common.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.abtest.ABTestAndroid;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.cache.SettingsPreference;
import com.netease.pluginbasiclib.common.preference.BasiclibPreference;
import com.netease.pluginbasiclib.common.util.AppLog;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.http.model.NPMUser;

public class CustomBroadcastReceiver extends BroadcastReceiver{

    // 热修复补丁分发入口
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Static, so it is shared by all receiver instances for the process lifetime; this is what
     * lets a later login broadcast be compared with an earlier one. It starts null, so the first
     * session with a non-null name triggers a fetch.
     */
    private static String mainUserName;

    public static String getMainUserName() {
        // When the hook is set and isNeedPatch accepts this method's id and arguments,
        // accessDispatch runs instead and its result is returned; otherwise the body below runs.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -690336812, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(null, -690336812);
        }
        return mainUserName;
    }

    public static void setMainUserName(String mainUserName) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1794268382, new Object[]{mainUserName})) {
            $ledeIncementalChange.accessDispatch(null, -1794268382, mainUserName);
            return;
        }
        CustomBroadcastReceiver.mainUserName = mainUserName;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1006950490, new Object[]{context, intent})) {
            $ledeIncementalChange.accessDispatch(this, 1006950490, context, intent);
            return;
        }
        // A null intent is ignored entirely.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if ("com.netease.mobileagent.CONFIG_PARAMS_UPDATE".equals(intent.getAction())) {//配置参数更新
                // A missing bundle or a false result leaves every previously stored switch
                // untouched.
                if (bundle != null && bundle.getBoolean("result")) {//参数是否更新成功
                    // Only the exact string "1" enables a switch; a missing parameter or any other
                    // value writes false, overwriting an earlier true.
                    if ("1".equals(Tools.getConfigParam("ABTestEnable"))) {
                        SettingsPreference.getInstance().setAbTestSwitch(true);
                    } else {
                        SettingsPreference.getInstance().setAbTestSwitch(false);
                    }
                    if ("1".equals(Tools.getConfigParam("NewPluginConfigUrl"))) {
                        SettingsPreference.getInstance().setNewPluginConfigUrlEnabled(true);
                    } else {
                        SettingsPreference.getInstance().setNewPluginConfigUrlEnabled(false);
                    }
                    // 获取数据采集后台配置参数的开关
                    SettingsPreference.getInstance().setDataCollectionFragment(Tools.getConfigParam("PREFERENCE_KEY_DATA_COLLECTION_FRAGMENT"));
                    // Unlike the boolean switches, both data-collection values are stored as the
                    // raw parameter strings.
                    SettingsPreference.getInstance().setDataCollectionInstallation(Tools.getConfigParam("PREFERENCE_KEY_DATA_COLLECTION_INSTALLATION"));
                    // 获取后台配置参数的开关（开启插件多进程）
                    SettingsPreference.getInstance().setPluginMultiProcess("1".equals(Tools.getConfigParam("PREFERENCE_KEY_PLUGIN_MULTI_PROCESS_SETTINGS")));
                    //判断是否开启HTTPS开关
                    BasiclibPreference.getInstance().setHttpsSwitch("1".equals(Tools.getConfigParam("MetalHttpsSwitch")));
                }
            } else if ("com.netease.abtest.fetch_list_done".equals(intent.getAction())) {
                AppLog.d("abtest fetch success!");
            } else if ("com.netease.ntespm.action.login_status_change".equals(intent.getAction())) {
                NPMUser user = BasiclibPreference.getInstance().getSession();
                // Without a session, the cached name is kept as it is.
                if (user != null) {
                    String newName = user.getUrsMainUserName();
                    // Null-safe comparison: null to "a" refetches, "a" to "a" does nothing, and
                    // null to null counts as unchanged.
                    if (!(newName == null ? mainUserName == null : newName.equals(mainUserName))) {//登录用户信息不同
                        ABTestAndroid.getInstance().fetchCaseList(newName);
                        // Cached only after the fetch is requested, so the next broadcast compares
                        // against this name.
                        setMainUserName(newName);
                    }
                }
            }
        }
    }
}
