/*
 * Builds analytics events from login, banner, popup, watchlist and push data, and looks up A/B
 * plan ids. Each public tracker turns its input into a string map and passes it to trackEvent,
 * which copies the map into a BusinessEvent and hands it to the event service found through
 * PluginLoader. loadExtendIni fills the shared iniResponse table, first from preferences and then
 * from a network response, and getPlanId reads that table, turning matched values into flag codes
 * through toFlagValue. Every method first offers its call to the static patch hook, which can take
 * over and skip the body.
 */
package com.netease.evvilix.util;

import android.text.TextUtils;

import com.netease.abtest.ABTestAndroid;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.cache.SettingsPreference;
import com.netease.evvilix.http.request.ABGetExtendIniRequest;
import com.netease.evvilix.http.response.ABGetExtendIniResponse;
import com.netease.evvilix.model.HomePageActivity;
import com.netease.evvilix.publicservice.Goods;
import com.netease.plugin.datacollection.service.BusinessEvent;
import com.netease.plugin.datacollection.service.EventRecordService;
import com.netease.pluginbasiclib.http.HttpHelper;
import com.netease.pluginbasiclib.http.JsonCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class AdTracker {
    /**
     * Patch hook checked at the start of every method. When it is set and isNeedPatch accepts the
     * method's numeric id and arguments, accessDispatch runs instead and the method returns at
     * once, passing back the dispatch result for methods that return a value.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Holds the A/B case table. loadExtendIni fills it from saved preferences, then replaces it
     * when a network response succeeds. getPlanId returns null while it is still null.
     */
    private static ABGetExtendIniResponse iniResponse;

    /**
     * Sends a UserLoginEvent carrying the id as userName. A null or empty id sends nothing.
     */
    public static void trackUrsAccount(String userId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1751972994, new Object[]{userId})) {
            $ledeIncementalChange.accessDispatch(null, 1751972994, userId);
            return;
        }
        if (!TextUtils.isEmpty(userId)) {
            Map<String, String> eventInfo = new HashMap<>();
            eventInfo.put("userName", userId);
            trackEvent("UserLoginEvent", eventInfo);
        }
    }

    /**
     * Sends a UserPhoneEvent carrying the number as phoneNo. A null or empty number sends nothing.
     */
    public static void trackMobileAccount(String userPhone) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1220606448, new Object[]{userPhone})) {
            $ledeIncementalChange.accessDispatch(null, -1220606448, userPhone);
            return;
        }
        if (!TextUtils.isEmpty(userPhone)) {
            Map<String, String> eventInfo = new HashMap<>();
            eventInfo.put("phoneNo", userPhone);
            trackEvent("UserPhoneEvent", eventInfo);
        }
    }

    /**
     * Sends a GalleryEvent for a banner tap. The index is stored as decimal text, so index 3
     * becomes "3". Nothing is sent when the URI is null or empty.
     */
    public static void recordBannerClick(String imageURI, int index) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, 965740330, new Object[]{imageURI, new Integer(index)})) {
            $ledeIncementalChange.accessDispatch(null, 965740330, imageURI, new Integer(index));
            return;
        }
        if (!TextUtils.isEmpty(imageURI)) {
            Map<String, String> eventInfo = new HashMap<>();
            eventInfo.put("linkUrl", imageURI);
            eventInfo.put("index", index + "");
            trackEvent("GalleryEvent", eventInfo);
        }
    }

    /**
     * Sends a GalleryExposeEvent for a banner shown on screen. Unlike recordBannerClick, it always
     * sends, replacing a missing URI or title with a fixed placeholder string.
     */
    public static void onBannerSelected(int index, String imageURI, String title) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, -1063589780, new Object[]{new Integer(index), imageURI, title})) {
            $ledeIncementalChange.accessDispatch(null, -1063589780, new Integer(index), imageURI, title);
            return;
        }
        if (TextUtils.isEmpty(imageURI)) {
            imageURI = "未配置";
        }
        // The image (third value) gets the same placeholder.
        title = TextUtils.isEmpty(title) ? "未配置" : title;
        Map<String, String> eventInfo = new HashMap<>();
        eventInfo.put("linkUrl", imageURI);
        // The title is stored under the imageURI key, and the URI is stored under linkUrl.
        eventInfo.put("imageURI", title);
        eventInfo.put("index", index + "");
        // exposeTime is taken here in milliseconds. trackEvent stamps its own time on the event
        // separately, so the two values may differ slightly.
        eventInfo.put("exposeTime", System.currentTimeMillis() + "");
        trackEvent("GalleryExposeEvent", eventInfo);
    }

    /**
     * Sends a FresherLayerExpose event with the popup's name, title, uri and image. It copies the
     * same fields as trackNormalPopup and differs only in the event name. A null activity sends
     * nothing.
     */
    public static void trackNewUserPopup(HomePageActivity activity) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, -1548113564, new Object[]{activity})) {
            $ledeIncementalChange.accessDispatch(null, -1548113564, activity);
            return;
        }
        if (activity != null) {
            Map<String, String> eventInfo = new HashMap<>();
            eventInfo.put("exposeTime", System.currentTimeMillis() + "");
            eventInfo.put("activityEnName", activity.getActivityEnName());
            eventInfo.put("title", activity.getTitle());
            eventInfo.put("uri", activity.getUri());
            eventInfo.put("imageURI", activity.getImageURI());
            trackEvent("FresherLayerExpose", eventInfo);
        }
    }

    /**
     * Same fields as trackNewUserPopup, sent as CommonLayerExpose.
     */
    public static void trackNormalPopup(HomePageActivity activity) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -843391252, new Object[]{activity})) {
            $ledeIncementalChange.accessDispatch(null, -843391252, activity);
            return;
        }
        if (activity != null) {
            Map<String, String> eventInfo = new HashMap<>();
            eventInfo.put("exposeTime", String.valueOf(System.currentTimeMillis()));
            eventInfo.put("activityEnName", activity.getActivityEnName());
            eventInfo.put("title", activity.getTitle());
            eventInfo.put("uri", activity.getUri());
            eventInfo.put("imageURI", activity.getImageURI());
            trackEvent("CommonLayerExpose", eventInfo);
        }
    }

    /**
     * Joins the goods into one comma-separated HotProductList value. For example, sh/index
     * followed by one ordinary product gives the fixed index label, a comma, and the prefixed
     * string built for that product. A null or empty list still sends the event, with an empty
     * value.
     */
    public static void trackWatchlist(List<Goods> goods) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1633731922, new Object[]{goods})) {
            $ledeIncementalChange.accessDispatch(null, 1633731922, goods);
            return;
        }
        StringBuilder builder = new StringBuilder();
        if (goods != null && goods.size() > 0) {
            for (int i = 0; i < goods.size(); i++) {
                if (i != 0) {
                    builder.append(",");
                }
                Goods good = goods.get(i);
                // Entries whose goods id is "index" are named by partner: "sh" and "sz" each get a
                // fixed label, while any other partner falls through to the prefixed string.
                if ("sh".equals(good.getPartnerId()) && "index".equals(good.getGoodsId())) {
                    builder.append("上证指数");
                } else if ("sz".equals(good.getPartnerId()) && "index".equals(good.getGoodsId())){
                    builder.append("深证指数");
                } else {
                    builder.append(PartnerSelector.getInstance().
                            buildPrefixedUrl(good.getGoodsId(), good.getGoodsName(), good.getPartnerId(), good.getPartnerName()));
                }
            }
        }
        Map<String, String> eventInfo = new HashMap<>();
        eventInfo.put("HotProductList", builder.toString());
        trackEvent("HotProductList", eventInfo);
    }

    /**
     * Sends pushMessageReceive with the ids joined by commas; for example, {"a","b"} gives "a,b".
     * An empty array sends an empty string, and a null array sends nothing. fromExternalProvider
     * becomes the text "True" or "False".
     */
    public static void reportPushMessageReceive(String[] messageId,boolean fromExternalProvider) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, -1174682048, new Object[]{messageId, new Boolean(fromExternalProvider)})) {
            $ledeIncementalChange.accessDispatch(null, -1174682048, messageId, new Boolean(fromExternalProvider));
            return;
        }
        if(messageId != null) {
            Map<String, String> eventInfo = new HashMap<>();
            String messages = "";
            for (int i = 0; i < messageId.length; i++) {
                if (i != 0) {
                    messages += ",";
                }
                // Plain string concatenation, so a null element appears as the text "null".
                messages += messageId[i];
            }
            eventInfo.put("messages", messages);
            eventInfo.put("FromXiaoMi", fromExternalProvider ? "True" : "False");
            trackEvent("pushMessageReceive", eventInfo);
        }
    }

    /**
     * Shared sink for all trackers. The event name and info map are required, and the map's
     * entries are copied into the event's own info map. If the service lookup returns null, the
     * event is dropped without notice. Any Throwable from the lookup or addEvent is printed and
     * swallowed, so tracking never throws to the caller.
     */
    public static void trackEvent(String eventName, Map<String, String> eventInfo) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1587033776, new Object[]{eventName, eventInfo})) {
            $ledeIncementalChange.accessDispatch(null, 1587033776, eventName, eventInfo);
            return;
        }
        if (!TextUtils.isEmpty(eventName) && eventInfo != null) {
            try {
                EventRecordService api = (EventRecordService) PluginLoader.getService(EventRecordService.class.getName());
                if (api != null) {
                    BusinessEvent event = new BusinessEvent();
                    event.setEventName(eventName);
                    event.setTime(System.currentTimeMillis());
                    for (Map.Entry<String, String> entry : eventInfo.entrySet()) {
                        event.getInfo().put(entry.getKey(), entry.getValue());
                    }
                    api.addEvent(event);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts an asynchronous refresh of the A/B case table. It returns before the network answers,
     * so getPlanId sees the saved copy, or null, until onSuccess runs.
     */
    public static void loadExtendIni() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1064084822, new Object[0])) {
            $ledeIncementalChange.accessDispatch(null, 1064084822);
            return;
        }
        // The saved copy is loaded first because the request below completes asynchronously. This
        // lets getPlanId answer before the network returns.
        iniResponse = SettingsPreference.getInstance().getAbTestExtendIniResponse();
        ABGetExtendIniRequest request = new ABGetExtendIniRequest();
        HttpHelper.getInstance().newCall(request).enqueue(new JsonCallback(ABGetExtendIniResponse.class) {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void onSuccess(Object obj, Response response, Call call) {
                if ($ledeIncementalChange != null
                        && $ledeIncementalChange.isNeedPatch(this, 82381030, new Object[]{obj, response, call})) {
                    $ledeIncementalChange.accessDispatch(this, 82381030, obj, response, call);
                    return;
                }
                handleIniResponse((ABGetExtendIniResponse)obj, response, call);
            }

            // On failure the table keeps whatever the preferences supplied.
            @Override
            public void onFailure(Exception error, Call call) {
            }

            public void handleIniResponse(ABGetExtendIniResponse obj, Response response, Call call) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1969353804,
                        new Object[]{obj, response, call})) {
                    $ledeIncementalChange.accessDispatch(this, 1969353804, obj, response, call);
                    return;
                }
                // Only a successful response is persisted and made current, so a failed one leaves
                // both the saved and the in-memory copy unchanged.
                if (obj.isSuccess()) {
                    SettingsPreference.getInstance().setAbTestExtendIniResponse(obj);
                    iniResponse = obj;
                }
            }
        });
    }

    // Combines the case id with its A/B flag; null when the flag is unset or the id is not a number.
    private static String toFlagValue(String caseIdStr) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 2117248471, new Object[]{caseIdStr})) {
            return (String) $ledeIncementalChange.accessDispatch(null, 2117248471, caseIdStr);
        }
        String result = null;
        try {
            int caseId = Integer.parseInt(caseIdStr);
            // A missing flag returns the default -1. Both -1 and 0 count as unset. Otherwise the
            // flag is appended as the last decimal digit: case 12 with flag 3 gives 12*10+3 =
            // "123".
            int abTest = ABTestAndroid.getInstance().findFlagByCaseId(caseId, -1);
            if (abTest != -1 && abTest != 0) {
                result = String.valueOf(caseId * 10 + abTest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the flag code for the first-loaded table entry whose key appears anywhere inside
     * caseId, matching by substring rather than equality. For example, with ret {"home":"12"} and
     * flag 3 for case 12, caseId "home_banner" yields "123". It returns null for an empty caseId,
     * an empty table, or no match.
     */
    public static String getPlanId(String caseId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -278659887, new Object[]{caseId})) {
            return (String) $ledeIncementalChange.accessDispatch(null, -278659887, caseId);
        }
        String result = null;
        if (!TextUtils.isEmpty(caseId) && iniResponse != null && iniResponse.getRet() != null) {
            // Every matching key is evaluated; the last match wins.
            for (Map.Entry<String, String> entry : iniResponse.getRet().entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // A later matching entry replaces any earlier result, even with null when its
                // value has no set flag. Which match counts as later depends on the map's
                // iteration order.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && caseId.contains(key)) {
                    result = toFlagValue(value);
                }
            }
        }
        return result;
    }
}
