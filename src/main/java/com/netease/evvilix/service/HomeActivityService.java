/*
 * Fetches the data behind the home page's panels and pop-ups from one lazily created shared
 * instance: calendar news, banners, the newcomer guide, activity pop-ups, rank help text, topic
 * panels and the boot splash ad. Most methods follow one pattern. They read the login id and token
 * from PluginServiceRepertory's login service and add a planId when AdTracker has one recorded for
 * that endpoint. They then pass the path, map, response class and listener to an inherited
 * requestPath overload and return the long it yields. The overloads differ in their leading
 * boolean flags, which each method passes as fixed values.
 */
package com.netease.evvilix.service;

import android.text.TextUtils;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.cache.SettingsPreference;
import com.netease.evvilix.common.context.PluginServiceRepertory;
import com.netease.evvilix.service.param.GetHomepageCalendarNewsParam;
import com.netease.evvilix.service.response.NPMAdBannersResponse;
import com.netease.evvilix.service.response.NPMGetCalendarNewsResponse;
import com.netease.evvilix.service.response.NPMGetCommonActivityResponse;
import com.netease.evvilix.service.response.NPMGetNewUserActivityResponse;
import com.netease.evvilix.service.response.NPMNewerGuideResponse;
import com.netease.evvilix.service.response.NewerActivityResponse;
import com.netease.evvilix.service.response.ProfitRankDetailResponse;
import com.netease.evvilix.service.response.QueryPopupImgForAppTgResponse;
import com.netease.evvilix.service.response.TopicInfoResponse;
import com.netease.evvilix.util.AdTracker;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.plugin.login.service.NPMUser;
import com.netease.pluginbasiclib.common.context.NPMRepository;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.http.service.NPMService;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页活动弹窗接口
 */
public class HomeActivityService extends NPMService {
    static LedeIncementalChange $ledeIncementalChange;
    private static HomeActivityService instance = null;

    private HomeActivityService() {
    }

    /**
     * The instance is created on first use; the private constructor leaves this as the only way to
     * obtain the service.
     */
    public static HomeActivityService getInstance() {
        if (instance == null) {
            instance = new HomeActivityService();
        }
        return instance;
    }

    /**
     * 首页财经日历列表接口
     *
     * @param modelParam
     * @param listener
     */
    public long queryCalendarNews(GetHomepageCalendarNewsParam modelParam, NPMHttpServiceListener<NPMGetCalendarNewsResponse> listener) {
        Map<String, Object> param = new HashMap<String, Object>();
        // Only the fields from modelParam.toMap() are sent, with no login credentials, and a null
        // modelParam throws.
        param.putAll(modelParam.toMap());
        return requestPath("finance/newByDate.do", true, param, NPMGetCalendarNewsResponse.class, listener);
    }

    /**
     * 首页banner列表接口
     *
     * @param paramFrom
     * @param listener
     */
    public long queryAdBanners(String paramFrom, NPMHttpServiceListener<NPMAdBannersResponse> listener) {
        Map<String, Object> param = new HashMap<>();
        param.put("from", paramFrom);
        // When there is no login service, login_id and login_token are sent as empty strings
        // rather than left out; the other queries below that send credentials do the same, except
        // queryTopicInfo.
        LoginUserService lus = PluginServiceRepertory.getLoginUserService();
        String uid = lus != null ? lus.getLoginId() : "";
        String token = lus != null ? lus.getLoginToken() : "";
        param.put("login_id", uid);
        param.put("login_token", token);

        // The key passed to getPlanId names this endpoint; a null or empty plan id leaves planId
        // out of the request.
        String planId = AdTracker.getPlanId("fa.163.com/interfaces/queryAppIndexBanners.do");
        if (!TextUtils.isEmpty(planId)) {
            param.put("planId", planId);
        }

        return requestPath("queryAppIndexBanners.do", true, param, NPMAdBannersResponse.class, listener);
    }

    /**
     * 首页新手引导接口
     *
     * @param listener
     */
    public long queryNewerGuide(NPMHttpServiceListener<NPMNewerGuideResponse> listener) {
        Map<String, Object> param = new HashMap<String, Object>();

        LoginUserService lus = PluginServiceRepertory.getLoginUserService();
        String uid = lus != null ? lus.getLoginId() : "";
        String token = lus != null ? lus.getLoginToken() : "";

        param.put("login_id", uid);
        param.put("login_token", token);

        // isYdAcc is "1" only when a signed-in user exists and has a mobile account login; a
        // missing login service or user gives "0".
        NPMUser user = lus != null ? lus.getUser() : null;
        if (user != null && user.isHasMobileAccountLogin()) {  //是否有手机账户登录
            param.put("isYdAcc", "1");
        } else {
            param.put("isYdAcc", "0");
        }
        param.put("channel", NPMRepository.getChannel());

        String planId = AdTracker.getPlanId("fa.163.com/interfaces/queryUserGuideBanner.do");
        if (!TextUtils.isEmpty(planId)) {
            param.put("planId", planId);
        }
        return requestPath("queryUserGuideBanner.do", true, param, NPMNewerGuideResponse.class, listener);
    }

    /**
     * 首页一般类型活动接口
     *
     * @param listener
     */
    public long queryCommonActivity(NPMHttpServiceListener<NPMGetCommonActivityResponse> listener) {
        Map<String, Object> param = new HashMap<String, Object>();

        LoginUserService lus = PluginServiceRepertory.getLoginUserService();
        String uid = lus != null ? lus.getLoginId() : "";
        String token = lus != null ? lus.getLoginToken() : "";

        param.put("login_id", uid);
        param.put("login_token", token);

        // Unlike planId, activityEnName is checked only for null, so an empty stored id is still
        // sent.
        String activityEnName = SettingsPreference.getInstance().getNormalActivityId();
        if (activityEnName != null)
            param.put("activityEnName", activityEnName);

        String planId = AdTracker.getPlanId("fa.163.com/interfaces/queryPopupImgForCommon.do");
        if (!TextUtils.isEmpty(planId)) {
            param.put("planId", planId);
        }
        return requestPath("queryPopupImgForCommon.do", true, param, NPMGetCommonActivityResponse.class, listener);
    }

    /**
     * 新用户活动查询接口
     *
     * @param listener
     */
    public long queryNewUserActivity(NPMHttpServiceListener<NPMGetNewUserActivityResponse> listener) {
        Map<String, Object> param = new HashMap<String, Object>();

        LoginUserService lus = PluginServiceRepertory.getLoginUserService();
        String uid = lus != null ? lus.getLoginId() : "";
        String token = lus != null ? lus.getLoginToken() : "";

        param.put("login_id", uid);
        param.put("login_token", token);

        String planId = AdTracker.getPlanId("fa.163.com/interfaces/queryPopupImgForFresher.do");
        if (!TextUtils.isEmpty(planId)) {
            param.put("planId", planId);
        }

        // Uses the requestPath overload without a leading boolean, unlike the other pop-up queries
        // in this class, which pass true.
        return requestPath("queryPopupImgForFresher.do", param, NPMGetNewUserActivityResponse.class, listener);
    }

    /**
     * 时时上榜排名页说明信息查询接口
     *
     * @param listener
     */
    public long queryProfitRankDetail(NPMHttpServiceListener<ProfitRankDetailResponse> listener) {
        // Sends no parameters at all, passing null as the map, and uses the same three-flag
        // overload as FundService's queries.
        return requestPath("index/queryProfitRankDetail.do", false, true, true,
                null, ProfitRankDetailResponse.class, listener);
    }

    /**
     * 查询新手活动信息
     *
     * @param listener
     * @return
     */
    public long queryNewerActivity(NPMHttpServiceListener<NewerActivityResponse> listener) {
        Map<String, Object> param = new HashMap<String, Object>();

        LoginUserService lus = PluginServiceRepertory.getLoginUserService();
        String uid = lus != null ? lus.getLoginId() : "";
        String token = lus != null ? lus.getLoginToken() : "";

        param.put("login_id", uid);
        param.put("login_token", token);

        String planId = AdTracker.getPlanId("fa.163.com/interfaces/index/queryNewerActivity.do");
        if (!TextUtils.isEmpty(planId)) {
            param.put("planId", planId);
        }

        // Passes false as the flag where the banner and pop-up queries pass true.
        return requestPath("index/queryNewerActivity.do", false, param, NewerActivityResponse.class, listener);
    }

    /**
     * 查询首页精选面板数据
     *
     * @param topicPageNum
     * @param topicType
     * @param listener
     * @return
     */
    public long queryTopicInfo(int topicPageNum, String topicType, NPMHttpServiceListener<TopicInfoResponse> listener) {
        Map<String, Object> params = new HashMap<String, Object>();
        // topicPageNum is sent as an Integer under the key type, and topicType is sent under
        // module only when it is not empty; for example, topicPageNum 2 with a null topicType
        // sends type=2 and no module.
        params.put("type", topicPageNum);

        if (!Tools.isEmpty(topicType)) {
            params.put("module", topicType);
        }

        LoginUserService lus = PluginServiceRepertory.getLoginUserService();
        // Here each credential is added only when it is non-empty, so an anonymous user sends
        // neither key; the other queries send empty strings instead.
        if (lus != null) {
            if (!TextUtils.isEmpty(lus.getLoginId())) {
                params.put("login_id", lus.getLoginId());
            }
            if (!TextUtils.isEmpty(lus.getLoginToken())) {
                params.put("login_token", lus.getLoginToken());
            }
        }

        String planId = AdTracker.getPlanId("fa.163.com/interfaces/index/queryLayoutIndexTopics.do");
        if (!TextUtils.isEmpty(planId)) {
            params.put("planId", planId);
        }
        return requestPath("index/queryLayoutIndexTopics.do", params, TopicInfoResponse.class, listener);
    }

    /**
     * app闪屏广告接口
     *
     * @param listener
     */
    public long queryAppTgPopup(NPMHttpServiceListener<QueryPopupImgForAppTgResponse> listener) {
        Map<String, Object> param = new HashMap<String, Object>();
        // The topic value is fixed, so every call sends the same topic alongside the caller's
        // credentials.
        param.put("topic", "appbootad");

        LoginUserService lus = PluginServiceRepertory.getLoginUserService();
        String uid = lus != null ? lus.getLoginId() : "";
        String token = lus != null ? lus.getLoginToken() : "";
        param.put("login_id", uid);
        param.put("login_token", token);

        String planId = AdTracker.getPlanId("fa.163.com/interfaces/queryPopupImgForAppTg.do");
        if (!TextUtils.isEmpty(planId)) {
            param.put("planId", planId);
        }

        return requestPath("queryPopupImgForAppTg.do", true, param, QueryPopupImgForAppTgResponse.class, listener);
    }
}
