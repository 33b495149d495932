/*
 * Collects user-center requests: profile read and update, push settings for circles and live
 * rooms, unread-notice counts, paged account, system and risk notification lists, notice deletion,
 * and message-center switches. Every method builds a fresh HashMap of form values and passes an
 * absolute URL on one of two hosts, along with the response class and listener, to the inherited
 * requestPath. It then returns that call's result. The only shared state is the lazily created
 * instance, while two list methods also read the logged-in user's name from
 * PluginServiceRepertory.
 */
package com.netease.evvilix.service;

import com.netease.evvilix.common.context.PluginServiceRepertory;
import com.netease.evvilix.service.param.ModifyUserInfoPrarm;
import com.netease.evvilix.service.param.QueryUserInfoParam;
import com.netease.evvilix.service.response.AccountNotificationResponse;
import com.netease.evvilix.service.response.NPMCircleGetPushResponse;
import com.netease.evvilix.service.response.NPMCircleSetPushResponse;
import com.netease.evvilix.service.response.NPMGetRedNotifycationResponse;
import com.netease.evvilix.service.response.NPMGetSystemRedNotifycationResponse;
import com.netease.evvilix.service.response.NPMLiveRoomGetPushResponse;
import com.netease.evvilix.service.response.NPMLiveRoomSetPushResponse;
import com.netease.evvilix.service.response.NPMModifyUserInfoResponse;
import com.netease.evvilix.service.response.NPMQueryUserInfoResponse;
import com.netease.evvilix.service.response.RiskNotificationResponse;
import com.netease.evvilix.service.response.SystemNotificationResponse;
import com.netease.evvilix.service.response.SystemSwitchStatusResponse;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.netease.pluginbasiclib.http.service.NPMService;

import java.util.HashMap;

public class UserCenterService extends NPMService {


    private static UserCenterService instance = null;
    /**
     * Returns the same lazily created object on every call after the first.
     */
    public static UserCenterService getInstance() {
        if (null == instance) {
            instance = new UserCenterService();
        }
        return instance;
    }

    public long queryUserInfo(QueryUserInfoParam param, NPMService.NPMHttpServiceListener<NPMQueryUserInfoResponse> listener) {
        HashMap<String,Object> params = new HashMap<String, Object>();
        // The param's entries are copied into the new map rather than the map being passed
        // directly; param must not be null.
        params.putAll(param.toMap());
        return requestPath("http://circle.example/fa/user",params, NPMQueryUserInfoResponse.class,listener);
    }

    public long modifyUserInfo(ModifyUserInfoPrarm prarm, NPMService.NPMHttpServiceListener<NPMModifyUserInfoResponse> listener) {
        HashMap<String,Object> params = new HashMap<String, Object>();
        // Same copying step as queryUserInfo, with the same non-null requirement on the argument.
        params.putAll(prarm.toMap());
        return requestPath("http://circle.example/circle_upLoadUserData",params, NPMModifyUserInfoResponse.class,listener);
    }

    public long setCirclePush(String pushReply,NPMService.NPMHttpServiceListener<NPMCircleSetPushResponse> listener){
        HashMap<String,Object> params = new HashMap<String, Object>();
        // pushReply is sent as given, including null, since HashMap accepts null values.
        params.put("pushReply",pushReply);
        return requestPath("http://circle.example/circle_upLoadUserConfig",params,NPMCircleSetPushResponse.class,listener);
    }

    public long getCirclePush(NPMService.NPMHttpServiceListener<NPMCircleGetPushResponse> listener){
        HashMap<String,Object> params = new HashMap<String, Object>();
        // No parameters are added, so the map goes out empty.
        return requestPath("http://circle.example/circle_getUserConfig",params,NPMCircleGetPushResponse.class,listener);
    }

    public long setLiveRoomPush(int opType,NPMService.NPMHttpServiceListener<NPMLiveRoomSetPushResponse> listener){
        HashMap<String,Object> params = new HashMap<String, Object>();
        // opType is autoboxed to an Integer when stored in the map.
        params.put("opType",opType);
        return requestPath("http://circle.example/room/subscribeNew.do",params, NPMLiveRoomSetPushResponse.class,listener);
    }

    public long getLiveRoomPush(NPMService.NPMHttpServiceListener<NPMLiveRoomGetPushResponse> listener){
        HashMap<String,Object> params = new HashMap<String,Object>();
        return requestPath("http://circle.example/room/querySubscribe.do",params, NPMLiveRoomGetPushResponse.class,listener);
    }

    public long getRedNotifications(NPMService.NPMHttpServiceListener<NPMGetRedNotifycationResponse> listener){
        HashMap<String,Object> params = new HashMap<String, Object>();
        return requestPath("http://finance.example/interfaces/mobapp/notice/getAll.do",params, NPMGetRedNotifycationResponse.class,listener);
    }

    public long removeAllNotices(String params,NPMService.NPMHttpServiceListener<NPMServiceResponse> listener){
        HashMap<String,Object> _params = new HashMap<String, Object>();
        // The caller's string goes in unchanged under the key params, and the local map is named
        // _params so it does not clash with that argument.
        _params.put("params",params);
        return requestPath("http://finance.example/interfaces/mobapp/notice/removeAll.do",_params, NPMServiceResponse.class,listener);
    }

    /**
     * 查询系统未读消息
     */
    public long getSystemRedNotifications(String datas,String types,NPMService.NPMHttpServiceListener<NPMGetSystemRedNotifycationResponse> listener){
        HashMap<String,Object> _params = new HashMap<String, Object>();
        // datas and types are forwarded verbatim, and this path is notice/getAll.do without the
        // mobapp segment that getRedNotifications uses.
        _params.put("datas",datas);
        _params.put("types",types);
        return requestPath("http://finance.example/interfaces/notice/getAll.do",_params, NPMGetSystemRedNotifycationResponse.class,listener);
    }

    /**
     * 查询账号通知信息
     */
    public long listAccountNotifications(String lastId,int pageSize,String type,NPMService.NPMHttpServiceListener<AccountNotificationResponse> listener){
        HashMap<String,Object> params = new HashMap<String, Object>();
        params.put("lastId",lastId);
        // lastId and pageSize are passed through unchecked, so paging values are entirely the
        // caller's choice.
        params.put("pageSize",pageSize);
        params.put("type",type);
        // When no login service is registered, the username is sent as an empty string and the
        // request still goes out.
        params.put("username", null != PluginServiceRepertory.getLoginUserService() ? PluginServiceRepertory.getLoginUserService().getUser().getUserName() : "");
        // listRiskNotifications calls this same URL with the same keys and only the response class
        // differs, so type is the only value here that can tell the two requests apart.
        return requestPath("http://finance.example/interfaces/mobapp/personal/notification/listAllByType.do",params,AccountNotificationResponse.class,listener);
    }

    /**
     * 查询系统通知信息
     */
    public long listSystemNotifications(String lastId,int pageSize,int type,NPMService.NPMHttpServiceListener<SystemNotificationResponse> listener){
        HashMap<String,Object> params = new HashMap<String, Object>();
        params.put("lastId",lastId);
        params.put("pageSize",pageSize);
        // Unlike the account and risk lists, type is an int here and no username is sent.
        params.put("type",type);
        return requestPath("http://finance.example/interfaces/push/getSystemRemindInfo.do",params,SystemNotificationResponse.class,listener);
    }

    /**
     * 查询风险通知列表
     */
    public long listRiskNotifications(String lastId, int pageSize, String type, NPMService.NPMHttpServiceListener<RiskNotificationResponse> listener) {
        HashMap<String,Object> params = new HashMap<String, Object>();
        params.put("lastId",lastId);
        params.put("pageSize",pageSize);
        params.put("type",type);
        // Uses the same empty-string fallback as listAccountNotifications.
        params.put("username", null != PluginServiceRepertory.getLoginUserService() ? PluginServiceRepertory.getLoginUserService().getUser().getUserName() : "");
        return requestPath("http://finance.example/interfaces/mobapp/personal/notification/listAllByType.do",params, RiskNotificationResponse.class, listener);
    }

    /**
     * 删除 消息 信息
     */
    public long deleteNotification(String id, NPMService.NPMHttpServiceListener<NPMServiceResponse> listener) {
        HashMap<String,Object> params = new HashMap<String, Object>();
        // Only the notification id is sent, and no username is attached.
        params.put("id",id);
        return requestPath("http://finance.example/interfaces/mobapp/personal/notification/delete.do",params, NPMServiceResponse.class, listener);
    }


    /**
     * 开关接口
     */
    public long getSystemSwitchStatus(NPMService.NPMHttpServiceListener<SystemSwitchStatusResponse> listener){
        HashMap<String,Object> params = new HashMap<String, Object>();
        // No parameters are sent, and the reply is parsed as SystemSwitchStatusResponse.
        return requestPath("http://finance.example/interfaces/mobapp/push/msgCenter/listAll.do",params,SystemSwitchStatusResponse.class,listener);
    }

    /**
     * 设置开关接口
     */
    public long updateMsgCenter(String param,NPMService.NPMHttpServiceListener<NPMServiceResponse> listener){
        HashMap<String,Object> params = new HashMap<String, Object>();
        // The settings travel as one pre-built string under params, the same key removeAllNotices
        // uses, so any encoding of the switches is the caller's job.
        params.put("params",param);
        return requestPath("http://finance.example/interfaces/mobapp/push/msgCenter/update.do",params,NPMServiceResponse.class,listener);
    }

}
