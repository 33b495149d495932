/*
 * Keeps app settings and cached server data in one SharedPreferences store, reached through a
 * singleton. Each method first asks the static incremental-change hook whether to forward the
 * call, and if so returns the hook's accessDispatch result instead of running its own body.
 * Otherwise it reads or writes one fixed key: flags and numbers are stored as booleans and ints,
 * while lists and response objects are stored as JSON text through JsonSerializer. Most methods
 * call the inherited checkPrefs before using prefs, and do nothing or return a default when prefs
 * is still null. A few keys are built from the app version or the logged-in user name, and the
 * watchlist getter merges stored items, bundled defaults and the goods catalogue.
 */
package com.netease.evvilix.cache;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.lede.service.basic.LDObjectListCache;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.common.context.PluginServiceRepertory;
import com.netease.evvilix.http.response.ABGetExtendIniResponse;
import com.netease.evvilix.model.NPMAccounts;
import com.netease.evvilix.model.NPMPartner;
import com.netease.evvilix.model.NPMPartnerBank;
import com.netease.evvilix.model.NPMProvince;
import com.netease.evvilix.model.PopUpTextModel;
import com.netease.evvilix.model.RedNotify;
import com.netease.evvilix.model.SystemNoticeId;
import com.netease.evvilix.model.SystemRedNotify;
import com.netease.evvilix.publicservice.Goods;
import com.netease.evvilix.publicservice.NPMExchangeAccount;
import com.netease.evvilix.service.StoreFileManager;
import com.netease.evvilix.service.PartnerGoodsManager;
import com.netease.evvilix.service.response.PartnerAndGoodsInfoResponse;
import com.netease.evvilix.service.response.QueryPopupImgForAppTgResponse;
import com.netease.evvilix.util.PartnerLists;
import com.netease.pluginbasiclib.common.context.NPMRepository;
import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginbasiclib.common.preference.BasePreference;
import com.netease.pluginbasiclib.common.util.Tools;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Builds on BasePreference, which is where prefs, context, mUseApply, checkPrefs and the save,
 * getBoolean, getInt and getString helpers used below come from, since none of them is declared
 * here.
 */
@SuppressLint("NewApi")
public class SettingsPreference extends BasePreference {

    /**
     * Four partner codes in a fixed order; index 0 seeds defaultPartnerCode, so reordering the
     * array changes the default.
     */
    protected static String[] partnerCodes = {"njs", "pmec", "sge", "hht"};

    /**
     * Copied once when the class loads, giving "njs"; later changes to the array do not update it,
     * but any code may reassign it because it is public and not final.
     */
    public static String defaultPartnerCode = partnerCodes[0];

    /**
     * Patch hook checked at the top of every method; while it is null, each method runs its own
     * body. When set, isNeedPatch is given the receiver, a per-method constant and the boxed
     * arguments.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Single shared instance, created by getInstance on first use and reused by every later call.
     */
    private static SettingsPreference instance;

    public static SettingsPreference getInstance() {

        // The hook is asked with a null receiver because this method is static; if it claims the
        // call, its result is cast and returned and no instance is created here.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -976746395, new Object[0])) {
            return (SettingsPreference) $ledeIncementalChange.accessDispatch(null, -976746395);
        } else {
            // Creation happens only on the first call, so every caller, including the
            // getInstance() calls inside this class, works on the same object and the same prefs.
            if (null == instance) {
                instance = new SettingsPreference();
            }
            return instance;
        }

    }

    /**
     * 设置帮帮是否关闭
     */
    public void setHelperClosed(boolean isClose) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -306792887, new Object[]{isClose})) {
            $ledeIncementalChange.accessDispatch(this, -306792887, isClose);
        } else {
            // Delegates to the inherited save helper under if_closed_helper, the key
            // isHelperClosed reads back.
            save("if_closed_helper", isClose);
        }

    }

    /**
     * 判断帮帮是否关闭
     */
    public boolean isHelperClosed() {

        // Defaults to false, so the helper counts as open until true has been stored; a hook
        // result is unboxed through the boolean cast.
        return (boolean) ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1996267848, new Object[0]) ? $ledeIncementalChange.accessDispatch(this, 1996267848) : getBoolean("if_closed_helper",
                false));

    }

    /**
     * 设置已进入新手引导页面Flag
     */
    public void setNewUserHintEntered() {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 397318612, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 397318612);
        } else {
            // checkPrefs runs before the null test because prefs may not be ready yet; if it stays
            // null, the flag is not written and no error is raised.
            checkPrefs();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("if_entered_new_user_hint", true);
                // commit writes synchronously, unlike the apply calls used by most other setters,
                // so the flag is on disk before this method returns. No method here writes false
                // back.
                editor.commit();
            }
        }

    }

    /**
     * 是否已经进入过新手引导页面
     */
    public boolean isNewUserHintEntered() {
        // False until setNewUserHintEntered has run once on this store.
        return (boolean) ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1191241441, new Object[0]) ? $ledeIncementalChange.accessDispatch(this, -1191241441) : getBoolean("if_entered_new_user_hint", false));
    }

    /**
     * 设置活动内容
     */
    public void setNormalActivityId(String normalActivityId) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2023741567, new Object[]{normalActivityId})) {
            $ledeIncementalChange.accessDispatch(this, 2023741567, normalActivityId);
        } else {
            checkPrefs();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                // Both branches store the argument; a null id is passed to putString, which
                // Android treats as removing the key, so getNormalActivityId returns null again.
                if (normalActivityId == null) {
                    editor.putString("normal_activity_id", null);
                } else {
                    editor.putString("normal_activity_id", normalActivityId);
                }
                editor.apply();
            }
        }

    }

    /**
     * 获取活动内容
     */
    public String getNormalActivityId() {

        // Stays null when prefs is unavailable or nothing is stored under normal_activity_id.
        String result = null;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2049650962, new Object[0])) {
            result = (String) $ledeIncementalChange.accessDispatch(this, 2049650962);
        } else {
            checkPrefs();
            if (prefs != null) {
                result = prefs.getString("normal_activity_id", null);
            }
        }
        return result;

    }

    /**
     * 有通知 提醒用户
     */
    public void setRedNotifyInfo(List<RedNotify> list) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 715967300, new Object[]{list})) {
            $ledeIncementalChange.accessDispatch(this, 715967300, list);
        } else {
            checkPrefs();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                // A null list removes the key instead of storing JSON, so getRedNotifyInfo returns
                // null afterwards.
                if (list == null) {
                    editor.putString("red_notify_info", null);
                } else {
                    // Stored as a JSON array; getRedNotifyInfo must deserialize it with RedNotify
                    // as the element type to rebuild the objects.
                    String valueJsonString = JsonSerializer.getInstance().serialize(list);
                    editor.putString("red_notify_info", valueJsonString);
                }
                editor.apply();
            }
        }

    }

    /**
     * 有通知 提醒用户
     */
    public List<RedNotify> getRedNotifyInfo() {

        List<RedNotify> result = null;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 363592685, new Object[0])) {
            result = (List<RedNotify>) $ledeIncementalChange.accessDispatch(this, 363592685);
        } else {
            checkPrefs();
            if (prefs != null) {
                String record = prefs.getString("red_notify_info", null);
                if (record != null) {
                    // Only non-null text is parsed, with RedNotify.class passed as the element
                    // type; the result is an unchecked cast to the typed list.
                    result = (List<RedNotify>) JsonSerializer.getInstance().deserialize(record, List.class, RedNotify.class);
                }
            }
        }
        return result;

    }

    /**
     * Stores the system notices as JSON, then merges their types into the stored SystemNoticeId
     * list, adding a seeded entry only for types not seen before.
     */
    public void setSystemRedNotifyInfo(List<SystemRedNotify> list) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1015323925, new Object[]{list})) {
            $ledeIncementalChange.accessDispatch(this, 1015323925, list);
        } else {
            checkPrefs();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                // A null list returns here before anything is written, so neither the stored
                // notices nor the notice ids change.
                if (list == null) {
                    return;
                }

                String valueJsonString = JsonSerializer.getInstance().serialize(list);
                editor.putString("system_red_notify_info", valueJsonString);
                editor.apply();
            }

            // Reads through getInstance(), which is this same singleton, so the ids come from the
            // same store just written.
            List<SystemNoticeId> noticeIds = getInstance().getSystemNoticeIds();
            if (noticeIds == null) {
                // With no stored ids every incoming notice type counts as new and gets an entry.
                noticeIds = new ArrayList<>();
            }

            Iterator notifyIterator = list.iterator();

            // The outer loop body runs only once: the inner loop drains the notices, and the code
            // after it saves the ids and returns.
            while (true) {
                while (notifyIterator.hasNext()) {
                    SystemRedNotify notify = (SystemRedNotify) notifyIterator.next();
                    Iterator idIterator = noticeIds.iterator();
                    boolean isNew = true;
                    SystemNoticeId noticeId;
                    // Linear scan per notice; matching is by type alone, so a known type keeps its
                    // stored ids even when the new notice carries different data.
                    while (idIterator.hasNext()) {
                        noticeId = (SystemNoticeId) idIterator.next();
                        if (notify.getType() == (noticeId.getType())) {
                            isNew = false;
                            break;
                        }
                    }

                    // Example: stored ids have types 1 and 2 and the notices have types 2 and 3;
                    // only type 3 gets a new entry, appended after the existing two.
                    if (isNew) {
                        noticeId = new SystemNoticeId();
                        noticeId.setType(notify.getType());
                        // Both the device id and the latest id start from the same notice data
                        // value.
                        noticeId.setDeviceId(notify.getData());
                        noticeId.setLatestId(notify.getData());
                        noticeIds.add(noticeId);
                    }
                }

                // Saves the merged list under system_notice_id; existing entries are kept as they
                // were, so this path never drops a type.
                setSystemNoticeIds(noticeIds);
                return;
            }
        }

    }

    /**
     * Returns null when nothing is stored; passing null to setSystemRedNotifyInfo writes nothing,
     * so an earlier list stays readable.
     */
    public List<SystemRedNotify> getSystemRedNotifyInfo() {

        List<SystemRedNotify> result = null;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -571587268, new Object[0])) {
            result = (List<SystemRedNotify>) $ledeIncementalChange.accessDispatch(this, -571587268);
        } else {
            checkPrefs();
            if (prefs != null) {
                String record = prefs.getString("system_red_notify_info", null);
                if (record != null) {
                    // Deserialized with SystemRedNotify as the element type, mirroring the JSON
                    // array written by the setter.
                    result = (List<SystemRedNotify>) JsonSerializer.getInstance().deserialize(record, List.class, SystemRedNotify.class);
                }
            }
        }
        return result;

    }

    public void setSystemNoticeIds(List<SystemNoticeId> list) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1831386679, new Object[]{list})) {
            $ledeIncementalChange.accessDispatch(this, 1831386679, list);
        } else {
            checkPrefs();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                // Removing system_notice_id makes the next setSystemRedNotifyInfo call treat every
                // notice type as new.
                if (list == null) {
                    editor.putString("system_notice_id", null);
                } else {
                    String valueJsonString = JsonSerializer.getInstance().serialize(list);
                    editor.putString("system_notice_id", valueJsonString);
                }
                editor.apply();
            }
        }

    }

    public List<SystemNoticeId> getSystemNoticeIds() {

        List<SystemNoticeId> result = null;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1161006712, new Object[0])) {
            result = (List<SystemNoticeId>) $ledeIncementalChange.accessDispatch(this, -1161006712);
        } else {
            checkPrefs();
            if (prefs != null) {
                String record = prefs.getString("system_notice_id", null);
                if (record != null) {
                    // Parsed only when text exists; otherwise null is returned and callers must
                    // create their own list, as setSystemRedNotifyInfo does.
                    result = (List<SystemNoticeId>) JsonSerializer.getInstance().deserialize(record, List.class, SystemNoticeId.class);
                }
            }
        }
        return result;

    }

    @SuppressWarnings({"unused"})
    public void setPopUpText(PopUpTextModel model) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1312332772, new Object[]{model})) {
            $ledeIncementalChange.accessDispatch(this, -1312332772, model);
        } else {
            checkPrefs();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                // A null model removes pop_up_text; otherwise the whole model is stored as JSON.
                if (model == null) {
                    editor.putString("pop_up_text", null);
                } else {
                    String valueJsonString = JsonSerializer.getInstance().serialize(model);
                    editor.putString("pop_up_text", valueJsonString);
                }
                editor.apply();
            }
        }

    }

    public boolean isFirstStartForVersion() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1169659885, new Object[0])) {
            return (boolean) $ledeIncementalChange.accessDispatch(this, -1169659885);
        } else {
            // Defaults to true both when prefs is unavailable and when the key is missing, so a
            // version not yet marked counts as a first start.
            boolean ret = true;
            checkPrefs();
            if (prefs != null) {
                // The key embeds the current version: version V reads first_start_V, so a new
                // version reads a fresh, unset key and the flags of earlier versions stay stored
                // but unused.
                String key = "first_start_" + NPMRepository.getVersion();
                ret = prefs.getBoolean(key, true);
            }
            return ret;
        }

    }

    public void setFirstStartForVersion(boolean isFirstStart) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -979638759, new Object[]{isFirstStart})) {
            $ledeIncementalChange.accessDispatch(this, -979638759, isFirstStart);
        } else {
            checkPrefs();
            if (prefs != null) {
                // Must build the same key as isFirstStartForVersion, otherwise the flag written
                // here would never be read.
                String key = "first_start_" + NPMRepository.getVersion();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(key, isFirstStart);
                editor.apply();
            }
        }

    }

    public boolean isNewUserActivityEnabled() {

        boolean result;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -125601020, new Object[0])) {
            result = (boolean) $ledeIncementalChange.accessDispatch(this, -125601020);
        } else {
            checkPrefs();
            // A missing key reads as false, but an unavailable prefs yields true, so callers see
            // the activity enabled when storage cannot be read.
            result = prefs != null ? prefs.getBoolean("new_user_activity", false) : true;
        }
        return result;

    }

    public void setNewUserActivity(boolean isNewUserActity) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 537174856, new Object[]{isNewUserActity})) {
            $ledeIncementalChange.accessDispatch(this, 537174856, isNewUserActity);
        } else {
            checkPrefs();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("new_user_activity", isNewUserActity);
                editor.apply();
            }
        }

    }

    public boolean hasStartedZhitou() {

        boolean result = false;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1590119191, new Object[0])) {
            result = (boolean) $ledeIncementalChange.accessDispatch(this, -1590119191);
        } else {
            checkPrefs();
            if (prefs != null) {
                // False unless setHasStartedZhitou(true) was stored; also false when prefs is
                // unavailable.
                result = prefs.getBoolean("has_start_zhitou", false);
            }
        }
        return result;

    }

    public void setHasStartedZhitou(boolean hasStart) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 414515459, new Object[]{hasStart})) {
            $ledeIncementalChange.accessDispatch(this, 414515459, hasStart);
        } else {
            checkPrefs();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("has_start_zhitou", hasStart);
                editor.apply();
            }
        }

    }

    public String getFirstEnterMineIntroduce() {

        String result = null;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -910331704, new Object[0])) {
            result = (String) $ledeIncementalChange.accessDispatch(this, -910331704);
        } else {
            checkPrefs();
            if (prefs != null) {
                // Returns the stored string as written, or null when nothing is stored or prefs is
                // unavailable.
                result = prefs.getString("first_enter_mine_introduce", null);
            }
        }
        return result;

    }

    public void setFirstEnterMineIntroduce(String firstEnterMineIntroduce) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1026987950, new Object[]{firstEnterMineIntroduce})) {
            $ledeIncementalChange.accessDispatch(this, 1026987950, firstEnterMineIntroduce);
        } else {
            checkPrefs();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                // A null argument removes the key, so the getter returns null again.
                editor.putString("first_enter_mine_introduce", firstEnterMineIntroduce);
                editor.apply();
            }
        }

    }

    public boolean isCalendarFiltered() {
        boolean result = false;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1534311172, new Object[0])) {
            result = (boolean) $ledeIncementalChange.accessDispatch(this, 1534311172);
        } else {
            checkPrefs();
            if (prefs != null) {
                // False when the key is missing or prefs is unavailable.
                result = prefs.getBoolean("is_calendar_filtered", false);
            }
        }
        return result;

    }

    public void setCalendarFiltered(boolean isCalendarFiltered) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1235109115, new Object[]{isCalendarFiltered})) {
            $ledeIncementalChange.accessDispatch(this, 1235109115, isCalendarFiltered);
        } else {
            checkPrefs();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("is_calendar_filtered", isCalendarFiltered);
                editor.apply();
            }
        }

    }

    public List<String> getCalendarFilteredWindowStatus() {

        List<String> result;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -785191117, new Object[0])) {
            result = (List<String>) $ledeIncementalChange.accessDispatch(this, -785191117);
        } else {
            checkPrefs();
            // Starts as an empty list so that the method returns an empty list, not null, when
            // prefs is unavailable or nothing is stored.
            result = new ArrayList<String>();
            if (prefs != null) {
                String record = prefs.getString("calendar_filtered_window_status", null);
                if (record != null) {
                    // Deserialized without an element class, unlike the other list getters here,
                    // and cast unchecked to List<String>.
                    result = (List<String>) JsonSerializer.getInstance().deserialize(record, List.class);
                }
            }
        }
        return result;

    }

    public void setCalendarFilteredWindowStatus(List<String> list) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1176745388, new Object[]{list})) {
            $ledeIncementalChange.accessDispatch(this, 1176745388, list);
        } else {
            checkPrefs();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                // Only a non-null empty list removes the key; a non-empty list, and null as well,
                // go to the serializer.
                if (list != null && list.isEmpty()) {
                    editor.putString("calendar_filtered_window_status", null);
                } else {
                    String valueJsonString = JsonSerializer.getInstance().serialize(list);
                    editor.putString("calendar_filtered_window_status", valueJsonString);
                }
                editor.apply();
            }
        }

    }

    public void setCalendarOnlySignificance(boolean isOnlySignificance) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1821290479, new Object[]{isOnlySignificance})) {
            $ledeIncementalChange.accessDispatch(this, 1821290479, isOnlySignificance);
        } else {
            checkPrefs();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                // Stored as a plain boolean; isCalendarOnlySignificance reads it back with a
                // default of false.
                editor.putBoolean("calendar_only_significance_status", isOnlySignificance);
                editor.apply();
            }
        }

    }

    public boolean isCalendarOnlySignificance() {

        boolean result = false;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 195900450, new Object[0])) {
            result = (boolean) $ledeIncementalChange.accessDispatch(this, 195900450);
        } else {
            checkPrefs();
            if (prefs != null) {
                result = prefs.getBoolean("calendar_only_significance_status", false);
            }
        }
        return result;

    }

    public void setAbTestExtendIniResponse(ABGetExtendIniResponse response) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -18907433, new Object[]{response})) {
            $ledeIncementalChange.accessDispatch(this, -18907433, response);
        } else {
            checkPrefs();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                if (response == null) {
                    // A null response removes abtest_extendini_caseid_map; otherwise the whole
                    // response object is stored as JSON.
                    editor.putString("abtest_extendini_caseid_map", null);
                } else {
                    String valueJsonString = JsonSerializer.getInstance().serialize(response);
                    editor.putString("abtest_extendini_caseid_map", valueJsonString);
                }
                editor.apply();
            }
        }

    }

    public ABGetExtendIniResponse getAbTestExtendIniResponse() {

        ABGetExtendIniResponse result = null;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1763120112, new Object[0])) {
            result = (ABGetExtendIniResponse) $ledeIncementalChange.accessDispatch(this, 1763120112);
        } else {
            checkPrefs();
            if (prefs != null) {
                String record = prefs.getString("abtest_extendini_caseid_map", null);
                if (record != null) {
                    // Rebuilds the whole ABGetExtendIniResponse from the stored JSON; null when
                    // nothing is stored or prefs is unavailable.
                    result = JsonSerializer.getInstance().deserialize(record, ABGetExtendIniResponse.class);
                }
            }
        }
        return result;

    }

    @SuppressWarnings({"unused"})
    public String getCurrentPartner() {

        String result = null;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1089141268, new Object[0])) {
            result = (String) $ledeIncementalChange.accessDispatch(this, 1089141268);
        } else {
            checkPrefs();
            if (prefs != null) {
                // Null when prefs is unavailable or no partner was stored.
                result = prefs.getString("current_partner", null);
            }
        }
        return result;

    }

    @SuppressWarnings({"unused"})
    public void setCurrentPartner(String partnerId) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -314545694, new Object[]{partnerId})) {
            $ledeIncementalChange.accessDispatch(this, -314545694, partnerId);
        } else {
            // Unlike most setters here this one calls neither checkPrefs nor a null test, so it
            // requires prefs to be already set when called.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("current_partner", partnerId);
            editor.apply();
        }

    }

    /**
     * 用户登录交易子系统的交易商
     */
    private String getTradeLogin() {

        // Returns the raw comma-separated partner record, or an empty string when prefs is null or
        // trade_login is missing, so callers never split null.
        String result;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 450440428, new Object[0])) {
            result = (String) $ledeIncementalChange.accessDispatch(this, 450440428);
        } else {
            checkPrefs();
            result = prefs != null ? prefs.getString("trade_login", "") : "";
        }
        return result;

    }

    /**
     * Splits the stored record on commas and compares each piece by exact equality. Example: with
     * ",njs,sge" the pieces are "", "njs" and "sge", so "sge" gives true and "pmec" gives false.
     */
    public boolean isTradeLoginPartner(String partnerId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -950119534, new Object[]{partnerId})) {
            return (boolean) $ledeIncementalChange.accessDispatch(this, -950119534, partnerId);
        } else {
            boolean ret = false;
            checkPrefs();
            if (prefs != null) {
                String tradeLogin = getTradeLogin();
                // An empty record returns false without splitting or looping.
                if (!Tools.isEmpty(tradeLogin)) {
                    String[] arr = tradeLogin.split(",");
                    for (String aReach : arr) {
                        if (aReach.equals(partnerId)) {
                            ret = true;
                            // Returns on the first match, so duplicate entries in the record make
                            // no difference.
                            return ret;
                        }
                    }
                }
            }
            return ret;
        }

    }

    /**
     * Rebuilds the record without partnerId and without empty pieces, prefixing each kept entry
     * with a comma. Example: "njs,pmec,sge" minus "pmec" becomes ",njs,sge".
     */
    public void removeTradeLoginPartner(String partnerId) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1305734740, new Object[]{partnerId})) {
            $ledeIncementalChange.accessDispatch(this, -1305734740, partnerId);
        } else {
            checkPrefs();
            if (prefs != null) {
                String tradeLogin = getTradeLogin();
                if (!Tools.isEmpty(tradeLogin)) {
                    String[] arr = tradeLogin.split(",");
                    StringBuffer sb = new StringBuffer();
                    String[] items = arr;
                    int length = arr.length;

                    for (int i = 0; i < length; ++i) {
                        String one = items[i];
                        // equals is called on partnerId, so the argument must be non-null; empty
                        // pieces left by a leading comma are dropped on each rebuild, so commas do
                        // not pile up.
                        if (!partnerId.equals(one) && Tools.isNotEmpty(one)) {
                            sb.append("," + one);
                        }
                    }
                    SharedPreferences.Editor editor = prefs.edit();
                    // Removing the only entry stores an empty string rather than removing the key;
                    // getTradeLogin and isTradeLoginPartner treat both the same.
                    editor.putString("trade_login", sb.toString());
                    editor.apply();
                }
            }
        }

    }

    public void clearTradeLogin() {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 394754987, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 394754987);
        } else {
            checkPrefs();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                // Removing trade_login makes isTradeLoginPartner return false for every partner.
                editor.putString("trade_login", null);
                editor.apply();
            }
        }

    }

    public void setOpenAccountCityList(List<NPMProvince> list) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1588345294, new Object[]{list})) {
            $ledeIncementalChange.accessDispatch(this, 1588345294, list);
        } else {
            checkPrefs();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                if (list == null) {
                    // A null list removes open_account_city_list; otherwise the provinces are
                    // stored as a JSON array.
                    editor.putString("open_account_city_list", null);
                } else {
                    String valueJsonString = JsonSerializer.getInstance().serialize(list);
                    editor.putString("open_account_city_list", valueJsonString);
                }
                editor.apply();
            }
        }

    }

    @SuppressWarnings({"unused"})
    public void setOpenAccountBankList(List<NPMPartnerBank> list) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1471967709, new Object[]{list})) {
            $ledeIncementalChange.accessDispatch(this, 1471967709, list);
        } else {
            checkPrefs();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                if (list == null) {
                    // A null list removes open_account_bank_list; otherwise the banks are stored
                    // as a JSON array.
                    editor.putString("open_account_bank_list", null);
                } else {
                    String valueJsonString = JsonSerializer.getInstance().serialize(list);
                    editor.putString("open_account_bank_list", valueJsonString);
                }
                editor.apply();
            }
        }

    }

    /**
     * 保存所有交易商信息
     */
    public void setAllPartnerInfo(List<NPMPartner> list) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2018518513, new Object[]{list})) {
            $ledeIncementalChange.accessDispatch(this, -2018518513, list);
        } else {
            checkPrefs();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                // Saving null removes all_partner_info and leaves the separate store file
                // untouched.
                if (list == null) {
                    editor.putString("all_partner_info", null);
                } else {
                    String valueJsonString = JsonSerializer.getInstance().serialize(list);
                    editor.putString("all_partner_info", valueJsonString);
                    // 清除NPMPartnerService.store的缓存
                    LDObjectListCache<NPMPartner> legacyCache = new LDObjectListCache<>(StoreFileManager.getInstance().getFilePath("NPMPartnerService.store"));
                    // The file-based cache is emptied only on this non-null branch, and before
                    // apply() queues the new JSON, so after a save the partner list lives only in
                    // prefs.
                    legacyCache.deleteAllObject();
                }
                editor.apply();
            }
        }

    }

    public List<NPMPartner> getAllPartnerInfo() {

        List<NPMPartner> result = null;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1639284478, new Object[0])) {
            result = (List<NPMPartner>) $ledeIncementalChange.accessDispatch(this, -1639284478);
        } else {
            checkPrefs();
            if (prefs != null) {
                String record = prefs.getString("all_partner_info", null);
                if (record != null) {
                    // Null when nothing is stored, including after setAllPartnerInfo(null).
                    result = (List<NPMPartner>) JsonSerializer.getInstance().deserialize(record, List.class, NPMPartner.class);
                }
            }
        }
        return result;

    }

    /**
     * 保存所有交易商商品列表
     */
    public void setAllPartnerGoodsInfo(PartnerAndGoodsInfoResponse.GoodsMap goods) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -258647759, new Object[]{goods})) {
            $ledeIncementalChange.accessDispatch(this, -258647759, goods);
        } else if (goods == null) {
            // Goes through the inherited save helper instead of an editor; the getter reads
            // all_partner_goods_info straight from prefs.
            save("all_partner_goods_info", null);
        } else {
            String valueJsonString = JsonSerializer.getInstance().serialize(goods);
            save("all_partner_goods_info", valueJsonString);
        }
    }

    public PartnerAndGoodsInfoResponse.GoodsMap getAllPartnerGoodsInfo() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 713283986, new Object[0])) {
            // Returns early when the hook claims the call, so the local variables below are built
            // only on the normal path.
            return (PartnerAndGoodsInfoResponse.GoodsMap) $ledeIncementalChange.accessDispatch(this, 713283986);
        }
        PartnerAndGoodsInfoResponse.GoodsMap goods = null;
        checkPrefs();
        if (prefs != null) {
            String record = prefs.getString("all_partner_goods_info", null);
            if (record != null) {
                // The stored JSON is parsed back into the nested GoodsMap type; null when the key
                // is missing or prefs is unavailable.
                goods = JsonSerializer.getInstance().deserialize(record, PartnerAndGoodsInfoResponse.GoodsMap.class);
            }
        }
        return goods;
    }

    public void setExchangeAccounts(NPMAccounts accounts) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 510096770, new Object[]{accounts})) {
            $ledeIncementalChange.accessDispatch(this, 510096770, accounts);
        } else {
            checkPrefs();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                if (accounts == null) {
                    // The key starts with a dot; getExchangeAccounts and getExchangeAccountList
                    // both read this same key in different shapes.
                    editor.putString(".exchangeaccountList", null);
                } else {
                    String valueJsonString = JsonSerializer.getInstance().serialize(accounts);
                    editor.putString(".exchangeaccountList", valueJsonString);
                }
                editor.apply();
            }
        }

    }

    public NPMAccounts getExchangeAccounts() {

        NPMAccounts result = null;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1600539725, new Object[0])) {
            result = (NPMAccounts) $ledeIncementalChange.accessDispatch(this, 1600539725);
        } else {
            checkPrefs();
            if (prefs != null) {
                String valueJsonString = prefs.getString(".exchangeaccountList", null);
                if (valueJsonString != null) {
                    try {
                        // The stored text is first parsed as an NPMAccounts object, the shape
                        // setExchangeAccounts writes.
                        result = JsonSerializer.getInstance().deserialize(valueJsonString, NPMAccounts.class);
                    } catch (Exception e) {
                        // 解析失败时按账户列表读取，并以NPMAccounts重新保存
                        List<NPMExchangeAccount> list = getExchangeAccountList();
                        // getExchangeAccountList reads the same .exchangeaccountList key as a bare
                        // JSON array of NPMExchangeAccount; if that parse also throws, the
                        // exception leaves this method.
                        result = new NPMAccounts();
                        result.setAccountList(list);

                        // Rewrites the key in NPMAccounts form, so the next call parses directly
                        // and does not reach this branch again.
                        setExchangeAccounts(result);
                    }
                }
            }
        }
        return result;

    }

    public List<NPMExchangeAccount> getExchangeAccountList() {

        List<NPMExchangeAccount> result = null;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -126230773, new Object[0])) {
            result = (List<NPMExchangeAccount>) $ledeIncementalChange.accessDispatch(this, -126230773);
        } else {
            checkPrefs();
            if (prefs != null) {
                String record = prefs.getString(".exchangeaccountList", null);
                if (record != null) {
                    // Reads the key as a plain array; after setExchangeAccounts has stored an
                    // NPMAccounts object, this parse gets a different shape than it expects.
                    result = (List<NPMExchangeAccount>) JsonSerializer.getInstance().deserialize(record, List.class, NPMExchangeAccount.class);
                }
            }
        }
        return result;

    }

    /**
     * Returns the first account from getExchangeAccounts() whose partner id equals partnerId, or
     * null when the id is empty, nothing is stored, or no account matches.
     */
    public NPMExchangeAccount getExchangeAccountByPartnerId(String partnerId) {

        NPMExchangeAccount result = null;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1243734392, new Object[]{partnerId})) {
            result = (NPMExchangeAccount) $ledeIncementalChange.accessDispatch(this, -1243734392, partnerId);
        } else if (!Tools.isEmpty(partnerId)) {
            checkPrefs();
            if (prefs != null) {
                NPMAccounts accounts = getExchangeAccounts();
                if (accounts != null && accounts.getAccountList() != null) {

                    Iterator<NPMExchangeAccount> iterator = accounts.getAccountList().iterator();
                    NPMExchangeAccount account = null;
                    // The loop either skips a non-matching account with continue or stops: it
                    // breaks on the first match with account set, or when the iterator runs out
                    // with account still null. Example: accounts for njs and sge, asked for sge,
                    // skip njs and return the sge account.
                    while (true) {
                        if (iterator.hasNext()) {
                            NPMExchangeAccount candidate = iterator.next();
                            // The argument is the receiver of equals, so an account with a null
                            // partner id is skipped rather than failing.
                            if (!partnerId.equals(candidate.getPartnerId())) {
                                continue;
                            }

                            account = candidate;
                        }

                        result = account;
                        break;
                    }
                }
            }
        }
        return result;

    }

    public void setMobileAccountSetPwdTipShown(boolean hasShown) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 307760958, new Object[]{hasShown})) {
            $ledeIncementalChange.accessDispatch(this, 307760958, hasShown);
        } else {
            // Stored through the inherited save helper under a key with mixed-case letters, which
            // isMobileAccountSetPwdTipShown must spell the same way.
            save("hasSHowMobileAccountSetPwdTip", hasShown);
        }

    }

    public boolean isMobileAccountSetPwdTipShown() {

        // False until the tip has been marked as shown.
        return (boolean) ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -228175935, new Object[0]) ? $ledeIncementalChange.accessDispatch(this, -228175935) : getBoolean("hasSHowMobileAccountSetPwdTip",
                false));

    }

    public void setMobileAccountSetPwdClicked(boolean hasClicked) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -87097550, new Object[]{hasClicked})) {
            $ledeIncementalChange.accessDispatch(this, -87097550, hasClicked);
        } else {
            // Same pattern as the tip flag, under its own key.
            save("hasClickMobileAccountSetPwd", hasClicked);
        }

    }

    public boolean isMobileAccountSetPwdClicked() {

        // False until the click has been recorded.
        return (boolean) ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 621307629, new Object[0]) ? $ledeIncementalChange.accessDispatch(this, 621307629) : getBoolean("hasClickMobileAccountSetPwd",
                false));

    }

    /*
     * if this value false,the ABTest switch off,and vice versa. default is true
     * */
    public void setAbTestSwitch(boolean b) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2093568439, new Object[]{b})) {
            $ledeIncementalChange.accessDispatch(this, -2093568439, b);
        } else {
            // Written through the inherited save helper; isAbTestSwitchOn reads the same
            // abtest_switch key.
            save("abtest_switch", b);
        }

    }

    /**
     * if this value false,the ABTest switch off,and vice versa. default is true
     *
     * @return default is true
     */
    public boolean isAbTestSwitchOn() {

        // A hook result is unboxed through the boolean cast; otherwise the inherited getBoolean
        // supplies the value.
        return (boolean) ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -811516472, new Object[0]) ? $ledeIncementalChange.accessDispatch(this, -811516472) : getBoolean("abtest_switch",
                true));

    }

    /*
     * default is true
     * */
    public void setNewPluginConfigUrlEnabled(boolean b) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1285866986, new Object[]{b})) {
            $ledeIncementalChange.accessDispatch(this, -1285866986, b);
        } else {
            // Read back by isNewPluginConfigUrlEnabled with the same key.
            save("new_plugin_config_url", b);
        }

    }

    /**
     * @return default is true
     */
    public boolean isNewPluginConfigUrlEnabled() {

        return (boolean) ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1664778853, new Object[0]) ? $ledeIncementalChange.accessDispatch(this, -1664778853) : getBoolean("new_plugin_config_url",
                true));

    }

    /**
     * 上次启动的首页类型
     *
     * @return default is 0
     */
    public int getLastHomePageType() {

        // A hook result is unboxed through the int cast; the stored value is whatever
        // setLastHomePageType last saved.
        return (int) ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1352419342, new Object[0]) ? $ledeIncementalChange.accessDispatch(this, 1352419342) : getInt("last_home_page_type",
                0));

    }

    public void setLastHomePageType(int type) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1828724548, new Object[]{type})) {
            $ledeIncementalChange.accessDispatch(this, -1828724548, type);
        } else {
            // Any int is accepted; no range check is made on the type.
            save("last_home_page_type", type);
        }

    }

    /**
     * Reads has_transfered as a JSON array of strings through the inherited getString; a record
     * that Tools.isNotEmpty rejects gives a new empty list, so callers can iterate without a null
     * check.
     */
    private List<String> getTransferredUsers() {

        List<String> result;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 257538144, new Object[0])) {
            result = (List<String>) $ledeIncementalChange.accessDispatch(this, 257538144);
        } else {
            String record = getString("has_transfered");
            result = Tools.isNotEmpty(record) ? (List<String>) JsonSerializer.getInstance().deserialize(record, List.class, String.class) : new ArrayList<String>();
        }
        return result;

    }

    /**
     * True when any stored entry starts with the current user name; the prefix test lets an entry
     * carry extra text after the name.
     */
    public boolean hasTransferredCurrentUser() {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1197439913, new Object[0])) {
            return (boolean) $ledeIncementalChange.accessDispatch(this, -1197439913);
        } else {
            List transferredUsers = getTransferredUsers();
            // Stays empty when there is no login service.
            String username = "";
            if (PluginServiceRepertory.getLoginUserService() != null) {
                // getUser() is dereferenced directly, so a login service that is present must also
                // hold a user.
                username = PluginServiceRepertory.getLoginUserService().getUser().getUserName();
            }
            Iterator iterator = transferredUsers.iterator();
            while (iterator.hasNext()) {
                String transferredUser = (String) iterator.next();
                if (transferredUser.startsWith(username)) {
                    return true;
                }
            }
            return false;
        }

    }

    public boolean isTipsBarClosed() {

        boolean result = false;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1219549566, new Object[0])) {
            result = (boolean) $ledeIncementalChange.accessDispatch(this, 1219549566);
        } else {
            // Starts as true so an unavailable prefs reports the bar as closed; when prefs exists,
            // the stored flag, default false, replaces it.
            result = true;
            checkPrefs();
            if (prefs != null) {
                String username = "";
                if (PluginServiceRepertory.getLoginUserService() != null) {
                    username = PluginServiceRepertory.getLoginUserService().getUser().getUserName();
                }

                // The key joins the version and the Tools.getMD5 digest of the user name, so each
                // user on each version has a separate flag: version V and user U read
                // close_tips_bar_V_ followed by the digest of U.
                String key = "close_tips_bar_" + NPMRepository.getVersion() + "_" + Tools.getMD5(username);
                result = prefs.getBoolean(key, false);
            }
        }
        return result;

    }

    public void setTipsBarClosed(boolean b) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 799934222, new Object[]{b})) {
            $ledeIncementalChange.accessDispatch(this, 799934222, b);
        } else {
            checkPrefs();
            if (prefs != null) {
                String username = "";
                if (PluginServiceRepertory.getLoginUserService() != null) {
                    username = PluginServiceRepertory.getLoginUserService().getUser().getUserName();
                }

                // Must build the same key as isTipsBarClosed, including the same version and user
                // name, or the flag is never read.
                String key = "close_tips_bar_" + NPMRepository.getVersion() + "_" + Tools.getMD5(username);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(key, b);
                editor.apply();
            }
        }

    }

    @Nullable
    public QueryPopupImgForAppTgResponse getStartAdvertisement() {

        QueryPopupImgForAppTgResponse result = null;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -671915570, new Object[0])) {
            result = (QueryPopupImgForAppTgResponse) $ledeIncementalChange.accessDispatch(this, -671915570);
        } else {
            checkPrefs();
            if (prefs != null) {
                String record = prefs.getString("start_advertisement", null);
                // TextUtils.isEmpty covers both a missing key and an empty string, so neither
                // reaches the parser.
                if (!TextUtils.isEmpty(record)) {
                    try {
                        result = JsonSerializer.getInstance().deserialize(record, QueryPopupImgForAppTgResponse.class);
                    } catch (Exception e) {
                        // A record that fails to parse is logged and reported as null; it stays
                        // stored until a new advertisement overwrites it.
                        e.printStackTrace();
                        result = null;
                    }
                }
            }
        }
        return result;

    }

    public void setStartAdvertisement(QueryPopupImgForAppTgResponse advertisementResponse) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 991862866, new Object[]{advertisementResponse})) {
            $ledeIncementalChange.accessDispatch(this, 991862866, advertisementResponse);
        } else if (advertisementResponse != null) {
            checkPrefs();
            // There is no prefs null test after checkPrefs, so this branch requires prefs to be
            // available.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("start_advertisement", JsonSerializer.getInstance().serialize(advertisementResponse));
            editor.apply();
        }

    }

    public boolean isGestureHidePatternEnabled() {
        // The key is the fixed prefix followed directly by the user name with no separator;
        // without a login service it is the bare prefix, shared by every caller in that state.
        return (boolean) ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -673693952, new Object[0]) ? $ledeIncementalChange.accessDispatch(this, -673693952) : getBoolean("gesture_hide_pattern_setting" + (PluginServiceRepertory.getLoginUserService() != null ? PluginServiceRepertory.getLoginUserService().getUser().getUserName() : ""), false));
    }

    public void setGestureHidePatternEnabled(boolean b) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 156050276, new Object[]{b})) {
            $ledeIncementalChange.accessDispatch(this, 156050276, b);
        } else {
            // Builds the same per-user key as isGestureHidePatternEnabled, so both must see the
            // same login state.
            save("gesture_hide_pattern_setting" + (PluginServiceRepertory.getLoginUserService() != null ? PluginServiceRepertory.getLoginUserService().getUser().getUserName() : ""), b);
        }

    }

    public void setPluginMultiProcess(boolean b) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1709098908, new Object[]{b})) {
            $ledeIncementalChange.accessDispatch(this, -1709098908, b);
        } else {
            checkPrefs();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                // Stored as a plain boolean under plugin_multi_process_settings.
                editor.putBoolean("plugin_multi_process_settings", b);
                editor.apply();
            }
        }

    }

    public void setDataCollectionFragment(String classname) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 447496966, new Object[]{classname})) {
            $ledeIncementalChange.accessDispatch(this, 447496966, classname);
        } else if (!TextUtils.isEmpty(classname)) {
            checkPrefs();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("data_collection_fragment", classname);
                editor.apply();
            }
        }

    }

    public void setDataCollectionInstallation(String installation) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -817432336, new Object[]{installation})) {
            $ledeIncementalChange.accessDispatch(this, -817432336, installation);
        } else if (!TextUtils.isEmpty(installation)) {
            checkPrefs();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("data_collection_installation", installation);
                editor.apply();
            }
        }

    }

    /**
     * 保存自选商品信息
     */
    public void setWatchlistItems(List<Goods> watchlist) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1409150395, new Object[]{watchlist})) {
            $ledeIncementalChange.accessDispatch(this, 1409150395, watchlist);
        } else {
            checkPrefs();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                // A null list removes watchlist_item_list; an empty list is stored as an empty
                // JSON array.
                if (watchlist == null) {
                    editor.putString("watchlist_item_list", null);
                } else {
                    String valueJsonString = JsonSerializer.getInstance().serialize(watchlist);
                    editor.putString("watchlist_item_list", valueJsonString);
                }
                editor.apply();
            }
        }

    }

    /**
     * 获取自选商品信息
     */
    public List<Goods> getWatchlistItems() {

        List<Goods> watchlist = null;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -398960106, new Object[0])) {
            watchlist = (List<Goods>) $ledeIncementalChange.accessDispatch(this, -398960106);
        } else {
            // Starts empty, so a missing record or unavailable prefs falls through to the seeding
            // check below.
            watchlist = new ArrayList<Goods>();
            checkPrefs();
            if (prefs != null) {
                String record = prefs.getString("watchlist_item_list", null);
                if (record != null) {
                    watchlist = (List<Goods>) JsonSerializer.getInstance().deserialize(record, List.class, Goods.class);
                }
            }

            // Seeding runs only while the stored list is empty and the handled flag is still
            // false; once it has run, the flag stays true, so a user who later empties the list is
            // not seeded again.
            if (watchlist.isEmpty() && !getInstance().isWatchlistHandled()) {
                watchlist = loadDefaultWatchlist();
                // The catalogue fetched here decides which defaults are kept; when it is null or
                // empty, all defaults are kept.
                List<Goods> allGoodsList = PartnerGoodsManager.getInstance().getAllGoods();
                if (allGoodsList != null && !allGoodsList.isEmpty()) {
                    // Runs backwards so that removing index i leaves the indices still to visit
                    // unchanged. With three items, removing index 1 leaves index 0 where it was.
                    // This filter is skipped when the goods catalogue is null or empty, so all
                    // defaults are kept then.
                    for (int i = watchlist.size() - 1; i >= 0; i--) {
                        // Each default is treated as unsupported until some catalogue item matches
                        // it.
                        boolean isNotSupported = true;
                        for (Goods goods : allGoodsList) {
                            // A default survives only when a catalogue item has both the same
                            // partner id and the same goods id; equals is called on the default's
                            // ids, so they must be non-null.
                            if (watchlist.get(i).getPartnerId().equals(goods.getPartnerId()) && watchlist.get(i).getGoodsId().equals(goods.getGoodsId())) {
                                isNotSupported = false;
                                break;
                            }
                        }
                        if (isNotSupported) {
                            watchlist.remove(i);
                        }
                    }
                }
                // The filtered defaults are saved before the flag is set; both calls go through
                // getInstance(), which is this same object.
                getInstance().setWatchlistItems(watchlist);
                getInstance().setWatchlistHandled(true);
            }

            // Items to drop are collected here and removed after the loop, so the index-based walk
            // below stays aligned with the name list.
            List<Goods> removedGoods = Collections.synchronizedList(new ArrayList<Goods>());
            // Pairs are built in watchlist order, one per item, so position i in the lookup
            // matches position i in the watchlist.
            List<Pair<String, String>> items = new ArrayList<>();
            for (Goods goods : watchlist) {
                items.add(new Pair<>(goods.getPartnerId(), goods.getGoodsId()));
            }

            // getGoodsList must return one entry per requested pair, in the same order, with null
            // for pairs it does not know, because the loop below reads it by index.
            List<Goods> watchlistNames = PartnerGoodsManager.getInstance().getGoodsList(items);
            for (int i = 0; i < watchlist.size(); ++i) {
                Goods goods = watchlist.get(i);
                Goods aName = watchlistNames.get(i);
                // A catalogue name replaces the stored one when found; otherwise the stored name
                // stays.
                goods.setGoodsName((aName != null) ? aName.getGoodsName() : goods.getGoodsName());
                // An item is dropped when its partner is not selectable, or when the catalogue is
                // non-empty but has no entry for it. With an empty catalogue only the partner rule
                // applies. Example: selectable partner, non-empty catalogue, null lookup gives a
                // drop.
                if (!PartnerLists.getSelectablePartners().contains(goods.getPartnerId()) || (!PartnerGoodsManager.getInstance().getAllGoods().isEmpty() && (aName == null))) {
                    removedGoods.add(goods);
                }
            }
            // removeAll drops every element equal to one collected; this pruning affects only the
            // returned list, and the stored record keeps those items.
            watchlist.removeAll(removedGoods);
        }

        return watchlist;

    }

    /**
     * Reads the bundled default watchlist from the app assets; any failure leaves an empty list,
     * so seeding then stores an empty list and sets the handled flag.
     */
    private List<Goods> loadDefaultWatchlist() {

        List<Goods> watchlist = null;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -811808667, new Object[0])) {
            watchlist = (List<Goods>) $ledeIncementalChange.accessDispatch(this, -811808667);
        } else {
            watchlist = new ArrayList<Goods>();
            try {
                // Uses the inherited context to open watchlist_default.json from the assets,
                // decoded as UTF-8.
                InputStream inputStream = context.getAssets().open("watchlist_default.json");
                InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8");
                BufferedReader bufferedReader = new BufferedReader(reader);
                StringBuilder builder = new StringBuilder();

                while (true) {
                    String line = bufferedReader.readLine();
                    // A null line marks the end of the file, where the readers are closed and the
                    // collected text is parsed.
                    if (line == null) {
                        bufferedReader.close();
                        reader.close();
                        // Parsed with Goods as the element type; lines were joined without
                        // separators, which JSON does not need.
                        List defaults = (List) JsonSerializer.getInstance().deserialize(builder.toString(), List.class, Goods.class);
                        watchlist.addAll(defaults);
                        break;
                    }

                    // Appends the line without its line break; the whole file is held in memory
                    // before parsing.
                    builder.append(line);
                }
            } catch (Exception e) {
                // Any failure prints the trace and returns the list as built so far, which stays
                // empty because elements are added only after a full parse.
                e.printStackTrace();
            }
        }
        return watchlist;

    }

    public boolean isWatchlistHandled() {

        // False until the first seeding in getWatchlistItems has stored it as true.
        return (boolean) ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 358781121, new Object[0]) ? $ledeIncementalChange.accessDispatch(this, 358781121) : getBoolean("has_handle_user_watchlist",
                false));

    }

    public void setWatchlistHandled(boolean has) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1719343312, new Object[]{has})) {
            $ledeIncementalChange.accessDispatch(this, -1719343312, has);
        } else {
            // getWatchlistItems sets this to true after its one-time seeding; storing false here
            // lets seeding run again if the stored list is empty.
            save("has_handle_user_watchlist", has);
        }

    }

    /**
     * extend ini 中支持的交易商
     */
    public String getExtendIniSupportPartners() {

        String result = null;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 972627827, new Object[0])) {
            result = (String) $ledeIncementalChange.accessDispatch(this, 972627827);
        } else {
            checkPrefs();
            if (prefs != null) {
                // Returns the raw string as stored; no parsing is done here.
                result = prefs.getString("extend_ini_support_partners", null);
            }
        }
        return result;

    }

    /**
     * 获取pmec的extend ini关停信息，其他交易商返回null
     */
    public String getExtendIniPmecShutInfo(String partnerId) {

        String result = null;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -95496103, new Object[]{partnerId})) {
            result = (String) $ledeIncementalChange.accessDispatch(this, -95496103, partnerId);
        } else {
            checkPrefs();
            // partnerId is tested for null before equals, so a null id returns null without
            // reading prefs.
            if (prefs != null && partnerId != null && partnerId.equals("pmec")) {
                result = prefs.getString("extend_ini_pmec_shut_info", null);
            }
        }
        return result;

    }

    /**
     * 设置extend ini中支持的交易商
     */
    public void setExtendIniSupportPartners(String support) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 808705854, new Object[]{support})) {
            $ledeIncementalChange.accessDispatch(this, 808705854, support);
        } else {
            checkPrefs();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("extend_ini_support_partners", support);
                // The inherited mUseApply flag picks an asynchronous apply or a synchronous commit
                // for the extend-ini writes.
                if (mUseApply) {
                    editor.apply();
                } else {
                    editor.commit();
                }
            }
        }

    }

    /**
     * 设置pmec的extend ini关停信息
     */
    public void setExtendIniPmecShutInfo(String record) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -102842341, new Object[]{record})) {
            $ledeIncementalChange.accessDispatch(this, -102842341, record);
        } else {
            checkPrefs();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                // A null record removes extend_ini_pmec_shut_info, so getExtendIniPmecShutInfo
                // returns null for pmec too.
                editor.putString("extend_ini_pmec_shut_info", record);
                if (mUseApply) {
                    editor.apply();
                } else {
                    editor.commit();
                }
            }
        }

    }

    public void setExtendIniHhtLossWarningInfo(String record) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 741460404, new Object[]{record})) {
            $ledeIncementalChange.accessDispatch(this, 741460404, record);
        } else {
            checkPrefs();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                // Stored under its own key with the same apply-or-commit choice as the other
                // extend-ini setters.
                editor.putString("extend_ini_hht_loss_warning_info", record);
                if (mUseApply) {
                    editor.apply();
                } else {
                    editor.commit();
                }
            }
        }

    }

    public String getExtendIniHhtLossWarningInfo() {

        String result = null;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 115738447, new Object[0])) {
            result = (String) $ledeIncementalChange.accessDispatch(this, 115738447);
        } else {
            checkPrefs();
            if (prefs != null) {
                // Null when nothing is stored or prefs is unavailable.
                result = prefs.getString("extend_ini_hht_loss_warning_info", null);
            }
        }
        return result;

    }

    public void setExtendIniDeliveryStandardUnitMap(String record) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -498882549, new Object[]{record})) {
            $ledeIncementalChange.accessDispatch(this, -498882549, record);
        } else {
            checkPrefs();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                // Stored as raw text; getExtendIniDeliveryStandardUnitMap returns it without
                // parsing.
                editor.putString("extend_ini_delivery_standard_unit_map", record);
                if (mUseApply) {
                    editor.apply();
                } else {
                    editor.commit();
                }
            }
        }

    }

    public String getExtendIniDeliveryStandardUnitMap() {

        String result = null;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 160092678, new Object[0])) {
            result = (String) $ledeIncementalChange.accessDispatch(this, 160092678);
        } else {
            checkPrefs();
            if (prefs != null) {
                // Returns the raw text written by the setter, or null when nothing is stored or
                // prefs is unavailable.
                result = prefs.getString("extend_ini_delivery_standard_unit_map", null);
            }
        }
        return result;

    }

    /**
     * 设置AB测试分区类型
     */
    public void setAbTestShowPositionAreaType(int type) {

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1616013063, new Object[]{type})) {
            $ledeIncementalChange.accessDispatch(this, 1616013063, type);
        } else {
            checkPrefs();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                // Stored as an int under ab_test_show_position_area_type, with the same
                // apply-or-commit choice driven by mUseApply; no getter for this key appears in
                // this class.
                editor.putInt("ab_test_show_position_area_type", type);
                if (mUseApply) {
                    editor.apply();
                } else {
                    editor.commit();
                }
            }
        }

    }

}
