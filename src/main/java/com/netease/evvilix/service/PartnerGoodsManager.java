/*
 * Holds one shared set of exchange partner and goods metadata: display names, descriptions,
 * trading sessions, chart tick labels, per-season scale and trade times, and each partner's goods
 * list. The instance maps start with built-in defaults; requestPartnerAndGoods fetches fresh data,
 * puts it over those defaults entry by entry, and stores the raw partner list and goods map in
 * PartnerCityCache. The getters read these maps and fall back to defaultPartnerId when given an
 * empty partner id. The time helpers turn a clock time into minutes of trading since the day's
 * first open by subtracting the gaps between sessions. Goods lookups read PartnerCityCache's goods
 * map by reflection, and getAllGoods gathers them into the static goodsByPartner map.
 */
package com.netease.evvilix.service;

import android.util.Pair;

import com.lede.ldhttprequest.LDHttpError;
import com.lede.service.LDHttpService;
import com.netease.evvilix.cache.PartnerCityCache;
import com.netease.evvilix.model.NPMPartner;
import com.netease.evvilix.publicservice.Goods;
import com.netease.evvilix.publicservice.NPMTradePartnerService;
import com.netease.evvilix.service.response.PartnerAndGoodsInfoResponse;
import com.netease.evvilix.util.PartnerLists;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.http.service.NPMHttpRequest;
import com.netease.pluginbasiclib.http.service.NPMService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 合作方相关 保证整个APP都用到同一份行情数据
 */
public class PartnerGoodsManager extends NPMService {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static PartnerGoodsManager instance = null;
    /**
     * Goods grouped by the key from resolveMarketKey, so sh, sz and ods goods share the
     * "preference" list; cleared and rebuilt by refreshGoods.
     */
    public static final Map<String, List<Goods>> goodsByPartner = Collections
            .synchronizedMap(new HashMap<String, List<Goods>>());
    /**
     * Set once at class load from the first default partner; every getter that gets an empty
     * partner id uses this instead.
     */
    public static String defaultPartnerId = (String) PartnerLists.getDefaultPartners().get(0);

    /**
     * 合作方_合约代码 与合约代码的映射关系
     */
    private static final Map<String, String> contractCodes = new HashMap<String, String>() {
        {
            // Keys use the same "partner_goods" form that getAllGoodsKeys produces;
            // isKnownContract only checks that the value is non-empty.
            put("hht_LSAG100g", "LSAG100g");
            put("hht_LSC1t", "LSC1t");
            put("hht_LSSM1t", "LSSM1t");
            put("hht_SP100g", "SP100g");
            put("hht_SP20kg", "SP20kg");
        }
    };

    /**
     * Changes the fallback partner for all later lookups on every caller, since the field is
     * static.
     */
    public static void setDefaultPartnerId(String partnerId) {
        defaultPartnerId = partnerId;
    }

    public static PartnerGoodsManager getInstance() {
        if (instance == null) {
            instance = new PartnerGoodsManager();
        }
        return instance;
    }

    /**
     * Chart tick labels per partner; some carry a ",NOTEXT" suffix and some join two times with
     * '/', and this class stores them without parsing. cacheMarketChartTimes replaces a partner's
     * entry with the server text split on ';'.
     */
    public Map<String, String[]> marketChartTimes = new HashMap<String, String[]>() {
        {
            put("njs", new String[] { "09:00", "12:30,NOTEXT", "16:00", "19:30,NOTEXT", "23:00", "02:30,NOTEXT", "06:00" });
            put("sge", new String[] { "20:00", "22:00", "0:00", "2:30/9:00", "11:30/13:30", "15:30" });
            put("ods", new String[] { "06:00", "10:00,NOTEXT", "14:00", "18:00,NOTEXT", "22:00", "02:00,NOTEXT", "05:59" });
            put("sz", new String[] { "09:30", "10:00,NOTEXT", "10:30", "11:00,NOTEXT", "11:30/13:00", "13:30,NOTEXT", "14:00", "14:30,NOTEXT", "15:00" });
            put("sh", new String[] { "09:30", "10:00,NOTEXT", "10:30", "11:00,NOTEXT", "11:30/13:00", "13:30,NOTEXT", "14:00", "14:30,NOTEXT", "15:00" });
            put("pmec", new String[] { "06:00", "10:00,NOTEXT", "14:00", "18:00,NOTEXT", "22:00", "02:00,NOTEXT", "04:00" });
            put("hht", new String[] { "06:00", "10:00,NOTEXT", "14:00", "18:00,NOTEXT", "22:00", "02:00,NOTEXT", "04:00" });
        }
    };

    /**
     * Keyed by buildKey as partner_goods_season; cacheScaleTimes overwrites or adds entries for
     * hht goods.
     */
    public Map<String, String[]> scaleTimes = new HashMap<String, String[]>() {
        {
            put("hht_LSSM1t_summer", new String[]{"08:00", "12:00", "16:00", "20:45/21:30", "02:20"});
            put("hht_LSSM1t_winter", new String[]{"09:00", "13:00", "17:00", "21:45/22:30", "03:20"});
            put("hht_LSC1t_summer", new String[]{"08:00", "12:00", "16:00", "20:45/21:30", "02:20"});
            put("hht_LSC1t_winter", new String[]{"09:00", "13:00", "17:00", "21:45/22:30", "03:20"});
        }
    };

    private Map<String, String> partnerNames = new HashMap<String, String>() {
        {
            put("njs", "南交所");
            put("sge", "上金所");
            put("ods", "外盘");
            put("sz", "深证");
            put("sh", "上证");
            put("pmec", "广贵中心");
            put("hht", "龙商华泰");
        }
    };

    private Map<String, String> partnerDescs = new HashMap<String, String>() {
        {
            put("njs", "南方稀贵金属交易所");
            put("sge", "上海黄金交易所");
            put("pmec", "广东省贵金属交易中心");
            put("hht", "黑龙江华泰商品交易中心");
        }
    };

    /**
     * Includes a "preference" entry, which is the key resolveMarketKey gives to sh, sz and ods.
     */
    private Map<String, String> partnerShortNames = new HashMap<String, String>() {
        {
            put("njs", "南交所");
            put("sge", "上金所");
            put("pmec", "广贵中心");
            put("hht", "龙商华泰");
            put("preference", "参考指数");
        }
    };

    /**
     * Sessions as "HHmm-HHmm" in trading order; a session may cross midnight, as in "0900-0600".
     * getStartTime reads the first session's open and getEndTime reads the last session's close,
     * so order matters.
     */
    private Map<String, String[]> openTimes = new HashMap<String, String[]>() {
        {
            put("njs", new String[] { "0900-0600" });
            put("sge", new String[] { "2000-0230", "0900-1130", "1330-1530" });
            put("ods", new String[] { "0600-0559" });
            put("sz", new String[] { "0930-1130", "1300-1500" });
            put("sh", new String[] { "0930-1130", "1300-1500" });
            put("pmec", new String[] { "0600-0400" });
            put("hht", new String[] { "0600-0400" });
        }
    };

    /**
     * Same "HHmm-HHmm" session format as openTimes, but per goods and season, keyed by buildKey.
     */
    private Map<String, String[]> seasonalTradeTimes = new HashMap<String, String[]>() {
        {
            put("hht_LSSM1t_summer", new String[] { "0800-2045", "2130-0220" });
            put("hht_LSSM1t_winter", new String[] { "0900-2145", "2230-0320" });
            put("hht_LSC1t_summer", new String[] { "0800-2045", "2130-0220" });
            put("hht_LSC1t_winter", new String[] { "0900-2145", "2230-0320" });
        }
    };

    private PartnerGoodsManager() {

    }

    /**
     * Rebuilds the map from PartnerCityCache only if it is null or empty, then returns null for an
     * id it does not hold.
     */
    public String getPartnerName(String partnerId) {
        if (partnerNames == null || partnerNames.isEmpty()) {
            partnerNames = new HashMap<String, String>();
            cachePartnerNames(PartnerCityCache.getInstance().getPartnerList());
        }
        partnerId = Tools.isEmpty(partnerId) ? defaultPartnerId : partnerId;

        String name = partnerNames.get(partnerId);
        return name;
    }

    public String getPartnerShortName(String partnerId) {
        if (partnerShortNames == null || partnerShortNames.isEmpty()) {
            partnerShortNames = new HashMap<String, String>();
            cachePartnerShortNames(PartnerCityCache.getInstance().getPartnerList());
        }
        partnerId = Tools.isEmpty(partnerId) ? defaultPartnerId : partnerId;

        String name = partnerShortNames.get(partnerId);
        return name;
    }

    /**
     * Collapses sh, sz and ods into the single "preference" key; any other id, including null,
     * comes back unchanged.
     */
    public String resolveMarketKey(String partnerId) {
        if ("sh".equals(partnerId) || "sz".equals(partnerId) || "ods".equals(partnerId)) {
            partnerId = "preference";
        }
        return partnerId;
    }

    public String getPartnerDesc(String partnerId) {
        if (partnerDescs == null || partnerDescs.isEmpty()) {
            partnerDescs = new HashMap<String, String>();
            cachePartnerDescs(PartnerCityCache.getInstance().getPartnerList());
        }
        partnerId = Tools.isEmpty(partnerId) ? defaultPartnerId : partnerId;

        String desc = partnerDescs.get(partnerId);
        return desc;
    }

    /**
     * Scans the whole cached partner list without stopping, so if two entries share an id the last
     * one wins; returns null when the list is null or nothing matches.
     */
    public NPMPartner getPartner(String partnerId) {
        List<NPMPartner> partners = PartnerCityCache.getInstance().getPartnerList();
        NPMPartner NPMPartner = null;
        if (partners != null) {
            for (NPMPartner c : partners) {
                if (c.getPartnerId().equals(partnerId)) {
                    NPMPartner = c;
                }
            }
        }
        return NPMPartner;
    }

    public String[] getMarketChartTimes(String partnerId) {
        if (marketChartTimes == null || marketChartTimes.isEmpty()) {
            marketChartTimes = new HashMap<String, String[]>();
            cacheMarketChartTimes(PartnerCityCache.getInstance().getPartnerList());
        }
        partnerId = Tools.isEmpty(partnerId) ? defaultPartnerId : partnerId;

        return marketChartTimes.get(partnerId);
    }

    /**
     * If any argument is empty, the key falls back to "hht_LSSM1t_summer". For example,
     * ("hht","LSC1t","winter") builds "hht_LSC1t_winter" and returns the default
     * {"09:00","13:00","17:00","21:45/22:30","03:20"}; an unknown key returns null.
     */
    public String[] getScaleTimes(String partnerId, String goodsId, String season) {
        if (scaleTimes == null || scaleTimes.isEmpty()) {
            scaleTimes = new HashMap<String, String[]>();
            cacheScaleTimes(PartnerCityCache.getInstance().getGoodsMap());
        }
        String key;
        if (Tools.isEmpty(partnerId) || Tools.isEmpty(goodsId) || Tools.isEmpty(season)) {
            key = "hht_LSSM1t_summer";
        } else {
            key = buildKey(partnerId, goodsId, season);
        }
        return scaleTimes.get(key);
    }

    /**
     * Picks between two tables. When season is "summer" or "winter" and goodsId is non-null, it
     * reads the per-goods seasonal sessions; otherwise it reads the partner's openTimes. For
     * example, ("hht","LSSM1t","winter") gives {"0900-2145","2230-0320"}, while ("sge",null,null)
     * gives {"2000-0230","0900-1130","1330-1530"}.
     */
    public String[] getTradeTimes(String partnerId, String goodsId, String season) {
        if (("summer".equals(season) || "winter".equals(season)) && goodsId != null) {
            if (seasonalTradeTimes == null || seasonalTradeTimes.isEmpty()) {
                seasonalTradeTimes = new HashMap<String, String[]>();
                cacheTradeTimes(PartnerCityCache.getInstance().getGoodsMap());
            }
            String key;
            // Reached with an empty partnerId or goodsId; falls back to the hht LSSM1t summer
            // sessions rather than the default partner.
            if (Tools.isEmpty(partnerId) || Tools.isEmpty(goodsId) || Tools.isEmpty(season)) {
                key = "hht_LSSM1t_summer";
            } else {
                key = buildKey(partnerId, goodsId, season);
            }
            return seasonalTradeTimes.get(key);
        } else {
            if (openTimes == null || openTimes.isEmpty()) {
                openTimes = new HashMap<String, String[]>();
                cacheOpenTimes(PartnerCityCache.getInstance().getPartnerList());
            }
			partnerId = Tools.isEmpty(partnerId) ? defaultPartnerId : partnerId;

            String[] times = openTimes.get(partnerId);
            return times;
        }
    }

    /**
     * Reformats each HHmm pair as HH:mm, so "2000-0230" becomes "20:00-02:30". It reads openTimes
     * directly without the lazy rebuild, and a pair that fails to parse leaves a null slot.
     */
    public String[] getOpenTimesFormatted(String partnerId) {
        partnerId = Tools.isEmpty(partnerId) ? defaultPartnerId : partnerId;
        String[] times = openTimes.get(partnerId);

        String[] formattedTimes = new String[times.length];

        SimpleDateFormat format = new SimpleDateFormat("HHmm");
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        for (int i = 0; i < times.length; i++) {
            String[] split = times[i].split("-");
            try {
                formattedTimes[i] = formatter.format(format.parse(split[0])) + "-" + formatter.format(format.parse(split[1]));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return formattedTimes;
    }

    /**
     * Returns the open of the first session, for example "2000" for sge or "0800" for hht LSSM1t
     * in summer. Only a zero-length id is swapped for the default, so partnerId must be non-null.
     */
    public String getStartTime(String partnerId, String goodsId, String season) {
        partnerId = partnerId.length() == 0 ? defaultPartnerId : partnerId;

        String[] tradeTimes = getTradeTimes(partnerId, goodsId, season);
        String[] split = tradeTimes[0].split("-");

        if (split == null) {
            return getStartTime(defaultPartnerId, null, null);
        }

        return split[0];
    }

    /**
     * Returns the close of the last session, for example "1530" for sge and "0600" for njs's
     * single overnight session.
     */
    public String getEndTime(String partnerId, String goodsId, String season) {
        String[] tradeTimes = getTradeTimes(partnerId.length() == 0 ? defaultPartnerId : partnerId, goodsId, season);
        String[] split = tradeTimes[tradeTimes.length - 1].split("-");

        if (split == null) {
            return getEndTime(defaultPartnerId, null, null);
        }

        return split[split.length - 1];
    }

    /**
     * Returns the total gap time before the session that contains time, minus one for each gap.
     * The first loop maps each session string to the sum of the gaps before it; the second loop
     * measures every session and time as offsets from the day's start, using
     * Tools.minutesBetweenStartTimeAndEndTime, and picks the session whose range holds time.
     */
    private float getBreakMinutes(String time, String partnerId, String goodsId, String season) {
        String[] tradeTimes = getTradeTimes(partnerId, goodsId, season);

        // A single-session day has no gaps, so nothing is subtracted.
        if (tradeTimes.length == 1) {
            return 0f;
        }

        // 收盘到下一开盘的分钟数
        Map<String, Float> map = new HashMap<String, Float>();
        float sum = 0f;
        for (int i = 0; i < tradeTimes.length; i++) {
            String tradeTime = tradeTimes[i];
            if (i == 0) {
                // The first session has no gap before it. Identical session strings would share
                // one map entry.
                map.put(tradeTime, 0f);
            } else {
                String[] split = tradeTimes[i - 1].split("-");
                float dis = (float) Tools.minutesBetweenStartTimeAndEndTime(split[split.length - 1], tradeTime.split("-")[0]);
                sum += dis;
                map.put(tradeTime, sum);
            }
        }

        float breakMinutes = 0f;
        for (int i = 0; i < tradeTimes.length; i++) {
            String tradeTime = tradeTimes[i];
            String[] split = tradeTime.split("-");
            String openTime = split[0];
            String closeTime = split[split.length - 1];
            String startTime = getStartTime(partnerId, goodsId, season);
            float start = (float) Tools.minutesBetweenStartTimeAndEndTime(startTime, openTime);
            float end = (float) Tools.minutesBetweenStartTimeAndEndTime(startTime, closeTime);
            float curTime = (float) Tools.minutesBetweenStartTimeAndEndTime(startTime, time);

            // A time that falls inside a gap matches no session, so breakMinutes stays 0 and the
            // result is -(sessions - 1).
            if (curTime >= start && curTime <= end) {
                breakMinutes = map.get(tradeTime);
                break;
            }
        }

        // Example for hht LSSM1t summer {"0800-2045","2130-0220"} at "2200": the 45-minute gap
        // from 2045 to 2130 maps to the second session, so the result is 45 - 1 = 44.
        return breakMinutes - (tradeTimes.length - 1);
    }

    /**
     * Raw minutes from the day's first open to time, minus getBreakMinutes. Continuing that
     * example, 0800 to 2200 is 840 minutes, and 840 - 44 = 796.
     */
    public float getMinutesFromOpen(String time, String partnerId, String goodsId, String season) {
        float mins = (float) Tools.minutesBetweenStartTimeAndEndTime(getStartTime(partnerId, goodsId, season), time);
        return mins - getBreakMinutes(time, partnerId, goodsId, season);
    }

    /**
     * Measures from open to the last close, which gives the day's total trading minutes after the
     * gaps are removed.
     */
    public float getElapsedMinutes(String partnerId, String goodsId, String season) {
    	return getMinutesFromOpen(getEndTime(partnerId, goodsId, season), partnerId, goodsId, season);
    }

    /**
     * Compares with goodsId.equals, so goodsId must be non-null; returns null if the partner has
     * no such goods.
     */
    public Goods getGoods(String partnerId, String goodsId) {
        List<Goods> list = getGoodsByPartner(partnerId);
        for (Goods g : list) {
            if (goodsId.equals(g.getGoodsId())) {
                return g;
            }
        }
        return null;
    }

    /**
     * Returns a list the same size and order as the input pairs, with null wherever the pair holds
     * a null or the partner or goods is not found. A null input list returns null.
     */
    public List<Goods> getGoodsList(List<Pair<String, String>> Goodss) {
        if (Goodss == null) {
            return null;
        }

        Map<String, Map<String, Goods>> data = Collections.synchronizedMap(new HashMap<String, Map<String, Goods>>());
        for (Pair<String, String> goods : Goodss) {
            // Builds each partner's goodsId index only once, however many pairs name that partner.
            if (goods.first == null || data.containsKey(goods.first)) {
                continue;
            }
            List<Goods> list = getGoodsByPartner(goods.first);
            Map<String, Goods> mList = new HashMap<String, Goods>();
            for (Goods g : list) {
                mList.put(g.getGoodsId(), g);
            }
            data.put(goods.first, mList);
        }

        List<Goods> listData = Collections.synchronizedList(new ArrayList<Goods>());
        for (int i = 0; i < Goodss.size(); i++) {
            String partnerId = Goodss.get(i).first;
            String goodsId = Goodss.get(i).second;
            if (partnerId == null || goodsId == null) {
                listData.add(null);
            } else {
                Map<String, Goods> mList = data.get(partnerId);
                Goods Goods = null;
                if (mList != null) {
                    Goods = mList.get(goodsId);
                    listData.add(Goods);
                } else {
                    listData.add(null);
                }

            }
        }
        return listData;
    }

    /**
     * Finds the GoodsMap getter whose name equals "get" + partnerId ignoring case, for example
     * getHht for "hht". Before returning its list, it fills in each goods item's partner name and
     * category; these setters change the goods objects in place. partnerId must be non-null.
     */
    public List<Goods> getGoodsByPartner(String partnerId) {
        PartnerAndGoodsInfoResponse.GoodsMap map = PartnerCityCache.getInstance().getGoodsMap();
        if (map != null) {
            Method[] methods = map.getClass().getMethods();
            for (Method method : methods) {
                if (!method.getName().toLowerCase().equals("get" + partnerId.toLowerCase())) {
                    continue;
                }
                try {
                    // The getter is invoked twice: once to test for null and once to take the
                    // list.
                    if (method.invoke(map) != null) {
                        @SuppressWarnings("unchecked")
                        List<Goods> list = (List<Goods>) method.invoke(map);
                        for (Goods g : list) {
                            g.setPartnerName(getPartnerName((g.getPartnerId())));
                            g.setCategory(resolveMarketKey(g.getPartnerId()));
                        }
                        return list;
                    }
                } catch (IllegalAccessException e) {
                } catch (Exception e) {
                }
                // Stops after the first name match, whether its getter returned null or threw, and
                // returns an empty list.
                break;
            }
            return Collections.emptyList();
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Rebuilds the static map from the fields GoodsMap declares, treating each field name as a
     * partner id and keeping only selectable partners. Partners that share a market key are merged
     * into one list.
     */
    private synchronized void refreshGoods() {
        goodsByPartner.clear();
        Class<?> c = new PartnerAndGoodsInfoResponse.GoodsMap().getClass();
        Field[] fields = c.getDeclaredFields();
        for (Field field : fields) {
            if (PartnerLists.getSelectablePartners().contains(field.getName())) {
                // This local variable hides the static field of the same name, so the static map
                // is reached through the class name below.
                List<Goods> goodsByPartner = getGoodsByPartner(field.getName());
                if (!goodsByPartner.isEmpty()) {
                    String key = resolveMarketKey(field.getName());
                    if (PartnerGoodsManager.goodsByPartner.get(key) != null) {
                        PartnerGoodsManager.goodsByPartner.get(key).addAll(goodsByPartner);
                    } else {
                        // The first list for a key is copied into a new ArrayList, so later addAll
                        // merges change only this copy and not the list held by the cached
                        // GoodsMap.
                        PartnerGoodsManager.goodsByPartner.put(resolveMarketKey(field.getName()), new ArrayList<Goods>(goodsByPartner));
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the map when it is empty or holds any key count other than the number of valid
     * partners plus one. For example, with 4 valid partners it expects 5 keys. The lists are then
     * flattened in HashMap iteration order, which is not fixed.
     */
    public synchronized List<Goods> getAllGoods() {
        if (goodsByPartner == null || goodsByPartner.size() == 0 || goodsByPartner.size() != PartnerLists.getValidPartners().size() + 1) {
            refreshGoods();
        }
        List<Goods> allGoods = new ArrayList<Goods>();
        for (Map.Entry<String, List<Goods>> entry : goodsByPartner.entrySet()) {
            allGoods.addAll(entry.getValue());
        }

        return allGoods;
    }

    /**
     * Each key has the form "partner_goods", for example "hht_LSC1t", the same form as the
     * contractCodes keys.
     */
    public List<String> getAllGoodsKeys() {
        List<Goods> allGoods = getAllGoods();
        List<String> keys = new ArrayList<String>();

        for (Goods goods : allGoods) {
            keys.add(goods.getPartnerId() + "_" + goods.getGoodsId());
        }

        return keys;
    }

    /**
     * Starts the same request with no listener, so the result is only cached and nobody is told
     * when it finishes or fails.
     */
    public void refreshPartnerAndGoods() {
        requestPartnerAndGoods((NPMTradePartnerService.OnQueryPartnerAndGoodsListener) null);
    }

    /**
     * Sends the request asynchronously. On a null or unsuccessful response it only calls onFail
     * and leaves every cached map as it was; the error argument itself is not examined.
     */
    public void requestPartnerAndGoods(final NPMTradePartnerService.OnQueryPartnerAndGoodsListener listener) {
        LDHttpService.LDHttpServiceListener httpRequestListener = new LDHttpService.LDHttpServiceListener() {

            @Override
            public void onServiceHttpRequestComplete(Object service, LDHttpError error) {
                PartnerAndGoodsInfoResponse pResp = (PartnerAndGoodsInfoResponse) service;
                handleResponse(pResp, error);
            }

            public void handleResponse(PartnerAndGoodsInfoResponse pResp, LDHttpError error) {
                if (pResp == null || !pResp.isSuccess()) {
                    if (listener != null)
                        listener.onFail();
                    return;
                }

                // cacheOpenTimes also stores the partner list in PartnerCityCache. The goods map
                // is stored only after all the per-key caches are filled, and entries missing from
                // the response keep their earlier values.
                cacheOpenTimes(pResp.getPartnerList());
                cacheMarketChartTimes(pResp.getPartnerList());
                cachePartnerNames(pResp.getPartnerList());
                cachePartnerDescs(pResp.getPartnerList());
                cachePartnerShortNames(pResp.getPartnerList());
                cacheScaleTimes(pResp.getPgoodsMap());
                cacheTradeTimes(pResp.getPgoodsMap());

                PartnerCityCache.getInstance().setGoodsMap(pResp.getPgoodsMap());

                if (listener != null)
                    listener.onSuccess();
            }
        };
        // The request is built from a path relative to the service base and parsed into
        // PartnerAndGoodsInfoResponse, which is the object the listener receives as service.
        NPMHttpRequest request = new NPMHttpRequest(PartnerAndGoodsInfoResponse.class, "common/queryPartnerAndGoods.do");
        startHttpRequest(request, httpRequestListener);
    }

    /**
     * Pairs the i-th open time with the i-th close time after removing colons. For example, opens
     * "20:00,09:00,13:30" and closes "02:30,11:30,15:30" give
     * {"2000-0230","0900-1130","1330-1530"}. The close list must be at least as long as the open
     * list. The partner list is also written to PartnerCityCache, even when it is null.
     */
    private void cacheOpenTimes(List<NPMPartner> partnerList) {
        PartnerCityCache cityCache = PartnerCityCache.getInstance();
        cityCache.setPartnerList(partnerList);
        if (partnerList != null) {
            for (NPMPartner city : partnerList) {
                String[] openTimes = city.getOpenTime().split(",");
                String[] closeTime = city.getCloseTime().split(",");
                String[] tradeTime = new String[openTimes.length];
                for (int i = 0; i < openTimes.length; i++) {
                    tradeTime[i] = openTimes[i].replace(":", "") + "-" + closeTime[i].replace(":", "");
                }
                this.openTimes.put(city.getPartnerId(), tradeTime);
            }
        }
    }

    private void cacheMarketChartTimes(List<NPMPartner> partnerList) {
        if (partnerList != null) {
            for (NPMPartner city : partnerList) {
                // Partners without chart text keep whatever entry the map already holds.
                if (city.getMarketChartTimeText() != null) {
                    String[] times = city.getMarketChartTimeText().split(";");
                    this.marketChartTimes.put(city.getPartnerId(), times);
                }
            }
        }
    }

    private void cachePartnerNames(List<NPMPartner> partnerList) {
        if (partnerList != null) {
            for (NPMPartner city : partnerList) {
                // Only partners that have chart text get their name written; the others keep their
                // existing entry.
                if (city.getMarketChartTimeText() != null) {
                    String name = city.getPartnerName();
                    this.partnerNames.put(city.getPartnerId(), name);
                }
            }
        }
    }

    private void cachePartnerDescs(List<NPMPartner> partnerList) {
        if (partnerList != null) {
            for (NPMPartner city : partnerList) {
                // Same chart-text condition as for names, so a partner without chart text keeps
                // its default description.
                if (city.getMarketChartTimeText() != null) {
                    String desc = city.getPartnerDesc();
                    this.partnerDescs.put(city.getPartnerId(), desc);
                }
            }
        }
    }

    private void cachePartnerShortNames(List<NPMPartner> partnerList) {
        if (partnerList != null) {
            for (NPMPartner city : partnerList) {
                if (city.getMarketChartTimeText() != null) {
                    String shortName = city.getPartnerName();
                    this.partnerShortNames.put(city.getPartnerId(), shortName);
                }
            }
        }
    }

    /**
     * Reads only the hht goods. Each scale string holds summer and winter parts separated by '-',
     * and each part is a comma-separated list of ticks.
     */
    private void cacheScaleTimes(PartnerAndGoodsInfoResponse.GoodsMap goodsMap) {
        if (goodsMap == null)
            return;
        List<Goods> goodsList = goodsMap.getHht();
        if (goodsList == null)
            return;
        for (Goods goods : goodsList) {
            if (goods.getScale() == null) {
                continue;
            }
            String[] scale = goods.getScale().split("-");
            // A scale string without '-' ends the method at that point, so goods after it in the
            // list are not cached.
            if(scale.length < 2) {
                return;
            }
            String[] summerScale = scale[0].split(",");
            String[] winterScale = scale[1].split(",");
            scaleTimes.put(buildKey(goods.getPartnerId(), goods.getGoodsId(), "summer"), summerScale);
            scaleTimes.put(buildKey(goods.getPartnerId(), goods.getGoodsId(), "winter"), winterScale);
        }
    }

    /**
     * Reads only the hht goods. Each trade-time string holds summer and winter parts separated by
     * ';', and each part is a list of sessions separated by commas. For example,
     * "08:00-20:45,21:30-02:20;09:00-21:45,22:30-03:20" gives summer {"0800-2045","2130-0220"},
     * which matches the built-in default.
     */
    private void cacheTradeTimes(PartnerAndGoodsInfoResponse.GoodsMap goodsMap) {
        if (goodsMap == null)
            return;
        List<Goods> goodsList = goodsMap.getHht();
        if (goodsList == null)
            return;
        for (Goods goods : goodsList) {
            if (goods == null || goods.getTradeTime() == null) {
                continue;
            }
            String[] tradeTime = goods.getTradeTime().split(";");
            // A string without ';' ends the method at that point, so goods after it in the list
            // are not cached.
            if(tradeTime.length < 2) {
                return;
            }
            String[] summerTime = tradeTime[0].split(",");
            String[] winterTime = tradeTime[1].split(",");
            String[] formattedSummerTime = new String[summerTime.length];
            String[] formattedWinterTime = new String[winterTime.length];
            for (int i = 0; i < summerTime.length; i++) {
                formattedSummerTime[i] = summerTime[i].replace(":", "");
            }
            for (int i = 0; i < winterTime.length; i++) {
                formattedWinterTime[i] = winterTime[i].replace(":", "");
            }
            seasonalTradeTimes.put(buildKey(goods.getPartnerId(), goods.getGoodsId(), "summer"), formattedSummerTime);
            seasonalTradeTimes.put(buildKey(goods.getPartnerId(), goods.getGoodsId(), "winter"), formattedWinterTime);
        }
    }

    /**
     * 是否为已知合约代码
     */
    public static boolean isKnownContract(String partnerId, String goodsId) {
        // Returns false if either part is null; otherwise, for example, ("hht","LSC1t") builds
        // "hht_LSC1t" and returns true.
        if (partnerId == null || goodsId == null) {
            return false;
        } else {
            String key = partnerId + "_" + goodsId;
            return Tools.isNotEmpty(contractCodes.get(key));
        }
    }

    /**
     * Builds keys such as "hht_LSC1t_winter"; scaleTimes and seasonalTradeTimes are both keyed
     * this way.
     */
    private String buildKey(String partnerId, String goodsId, String season) {
        return partnerId + "_" + goodsId + "_" + season;
    }
}
