/*
 * Constant table of server roots and endpoint paths, plus one formatter for news paths. Relative
 * paths are meant for NPMHttpRequest, whose constructor prefixes anything not starting with http
 * with BASE_URL; absolute ones such as TIME_LINE_INFO_PATH and LIVE_BASE_URL are kept as given.
 * The resulting full URL is what KeyManager and Tools see when choosing encryption, and what
 * deserialize checks for getRealTimePrice.do to skip logging. It also holds short TQ codes, some
 * sharing a value: QUERY_LIMIT_HHT and QUERY_LIMIT_PMEC are both TQ31, and the PMEC and HHT
 * position-detail codes are both TQ33.
 */
package com.netease.pluginbasiclib.http.service;

import android.annotation.SuppressLint;

/**
 * Only constants and one static helper; nothing here holds state.
 */
public class NPMHttpURL {

    // 服务器地址
    public static final String BASE_URL = "http://service.example/interfaces/";

    /**
     * Holds the same string as BASE_URL, so choosing it changes nothing; NPMHttpRequest itself
     * prefixes only BASE_URL.
     */
    public static final String BASE_URL_TEST = "http://service.example/interfaces/";
    /**
     * Uses a numeric host; since NPMHttpRequest prefixes BASE_URL, a relative path reaches this
     * root only if a caller builds the full URL itself.
     */
    public static final String DEBUG_URL = "http://203.0.113.29/interfaces/";

    /**
     * Same host and path as BASE_URL over https; relative paths still get the http BASE_URL
     * prefix, so this root is used only when a caller passes it in the url.
     */
    public static final String HTTPS_BASE_URL = "https://service.example/interfaces/";

    /**
     * Already absolute, so the constructor keeps it as is instead of prefixing BASE_URL.
     */
    public static final String TIME_LINE_INFO_PATH = "http://timeline.service.example/timeline";

    /**
     * 直播间服务器地址
     */
    public static final String LIVE_BASE_URL = "http://live.service.example/room/";
    /**
     * Relative and ending in .html rather than .do, so it resolves to BASE_URL +
     * pushmsg_bind.html.
     */
    public static final String PUSH_REGISTER = "pushmsg_bind.html";

    /**
     * cookie交换
     */
    public static final String COOKIE_PATH = "common/getCookie.do";

    /**
     * Resolves to BASE_URL + common/regAppDevice.do, like the other common/ paths.
     */
    public static final String PUSH_TOKEN_BIND_PATH = "common/regAppDevice.do";

    // 交易平台列表
    public static final String PARTNER_PATH = "common/queryPartner.do";

    // 交易平台商品合约数据
    public static final String PRODUCT_PATH = "common/queryPartnerGoods.do";

    /**
     * Has no .do suffix; with its update counterpart it sits under mkNotification/ rather than
     * mobapp/personal/choice/.
     */
    public static final String NO_LOGIN_ALERT_CONFIG_PATH = "mkNotification/all";

    // 更新报警值设置规则
    public static final String NO_LOGIN_UPDATE_ALERT_CONFIG_PATH = "mkNotification/update";

    // 获取报警值设置规则
    public static final String ALERT_CONFIG_PATH = "mobapp/personal/choice/listNotification.do";

    // 更新报警值设置规则
    public static final String UPDATE_ALERT_CONFIG_PATH = "mobapp/personal/choice/updateNotification.do";

    // 更新行情页面商品列表的数据
    public static final String FETCH_HOME_PAGE_HOT_PRODUCT = "priceinfo/getMainPageDefaultPriceList.do";

    // 自选列表里面增加新的数据
    public static final String ADD_WATCH_LIST_PATH = "mobapp/personal/choice/new/add.do";

    // 自选列表里面删除新的数据
    public static final String DELETE_WATCH_LIST_PATH = "mobapp/personal/choice/new/delete.do";

    // 自选列表里面获取数据
    public static final String WATCH_LIST_PATH = "mobapp/personal/choice/new/listChoice.do";

    // 自选列表顺序拖动
    public static final String MOVE_WATCH_LIST_PATH = "mobapp/personal/choice/new/move.do";

    // 登录接口
    public static final String LOGIN_PATH = "common/loginApp.do";

    // 退出登录接口
    public static final String LOGOUT_PATH = "common/logoutApp.do";

    // 获取手机验证码接口
    public static final String SEND_SMS_PATH = "mobapp/sendSMSMob.do";

    // 一站式开户验证手机验证码接口
    public static final String VERIFY_SMS_PATH = "mobapp/verifySMSMob.do";

    // 集成开户接口
    public static final String OPEN_ACCOUNT_PATH = "mobapp/trade/account/openAccount.do";

    // 一站式开户查询用户状态接口
    public static final String QUERY_OPEN_ACCOUNT_PATH = "mobapp/trade/account/integration/queryOpenAccount.do";

    /**
     * Re-upload counterpart of UPLOAD_INTEGRATION_IMG_PATH, differing only in the last segment.
     */
    public static final String RE_UPLOAD_INTEGRATION_IMG_PATH = "mobapp/img/integration/reUpload.do";

    /**
     * Pairs with UPLOAD_IDENTIFY_IMG_PATH under mobapp/img/, without the integration segment.
     */
    public static final String RE_UPLOAD_IDENTIFY_IMG_PATH = "mobapp/img/reUpload.do";

    // 用户上传证件照片接口
    public static final String UPLOAD_INTEGRATION_IMG_PATH = "mobapp/img/integration/upload.do";

    /**
     * Non-integration counterpart of UPLOAD_INTEGRATION_IMG_PATH.
     */
    public static final String UPLOAD_IDENTIFY_IMG_PATH = "mobapp/img/upload.do";


    // 查询合作平台账户接口
    public static final String EXCHANGE_STATION_USER_INFO_PATH = "mobapp/getUserMob.do";

    // 查询合作平台开户中银行接口
    public static final String QUERY_PARTNER_BANKS_PATH = "common/queryPartnerBanks.do";

    // 查询银行编码信息接口
    public static final String BANK_INFO_PATH = "common/queryBankByCard";

    // 查询平台、平台商品、默认自选合约
    public static final String PARTNER_AND_GOODS_INFO_PATH = "common/queryPartnerAndGoods.do";

    // 查询默认平台商品列表接口
    public static final String DEFAULT_WATCH_LIST_PATH = "common/queryDefaultPartnerGoods";

    // 查询APP更新接口
    public static final String CHECK_APP_UPDATE_PATH = "common/checkAppUpdate.do";

    /**
     * K线分时
     */
    // 分钟k线图
    public static final String FULL_MINUTE_K_LINE_PATH = "ngxcache/priceinfo/mink/getMinDefaultList.do";
    // 获取历史分钟K线数据接口
    public static final String LATEST_MINUTE_K_LINE_PATH = "ngxcache/priceinfo/mink/getPostMinList.do";
    // 获取日k线数据的初始缓存接口
    public static final String FULL_DAY_K_LINE_PATH = "ngxcache/priceinfo/kline/getPreDailyList.do";
    // 获取历史日K线数据接口
    public static final String LATEST_DAY_K_LINE_PATH = "ngxcache/priceinfo/kline/getPostDailyList.do";
    // 获取周k线数据的初始缓存接口
    public static final String FULL_WEEK_K_LINE_PATH = "ngxcache/priceinfo/kline/getPreWeekList.do";
    // 获取历史周K线数据接口
    public static final String LATEST_WEEK_K_LINE_PATH = "ngxcache/priceinfo/kline/getPostWeekList.do";
    // 获取月k线数据的初始缓存接口
    public static final String FULL_MONTH_K_LINE_PATH = "ngxcache/priceinfo/kline/getPreMonthList.do";
    // 获取历史月K线数据接口
    public static final String LATEST_MONTH_K_LINE_PATH = "ngxcache/priceinfo/kline/getPostMonthList.do";
    // 获取最新小时k线接口
    public static final String FULL_HOUR_K_LINE_PATH = "ngxcache/priceinfo/kline/getPreHourList.do";
    // 获取历史小时k线接口
    public static final String LATEST_HOUR_K_LINE_PATH = "ngxcache/priceinfo/kline/getPostHourList.do";

    /**
     * 实时数据
     */
    // 获取实时行情数据[单交易平台]
    public static final String REAL_TIME_MARKET_INFO_PATH = "ngxcache/priceinfo/getRealTimePrice.do";
    // 获取实时行情数据[多交易平台]批量获取实时行情
    public static final String REAL_TIME_MARKET_INFO_BATCH_PATH = "ngxcache/priceinfo/getRealTimePriceList.do";

    // 集成【合作平台】我的持仓列表查询
    public static final String QUERY_HOLD = "TQ05";
    // 我的资金
    public static final String QUERY_FUND = "TQ06";
    // 查询某一交易合约的详细信息
    public static final String QUERY_ONE_PRODUCT = "TQ09";
    // 查询所有交易合约的详细信息
    public static final String QUERY_ALL_PRODUCT = "TQ08";
    // 查询重复下单限制信息
    public static final String QUERY_LIMIT = "TQ10";
    // 查询重复下单限制信息
    public static final String QUERY_LIMIT_HHT = "TQ31";
    // 查询重复下单限制信息
    public static final String QUERY_LIMIT_PMEC = "TQ31";
    // 查询当前委托
    public static final String QUERY_ENTRUST = "TQ01";
    // 查询条件单
    public static final String QUERY_CONDITION = "TQ11";
    // 查询撤单
    public static final String QUERY_CANCELLATION = "TQ03";
    // PMEC 查询可平仓位
    public static final String QUERY_POSITION_CLOSE_PMEC = "TQ32";
    // PMEC 查询持仓详情
    public static final String QUERY_POSITION_DETAIL_PMEC = "TQ33";
    // HHT 查询持仓详情
    public static final String QUERY_POSITION_DETAIL_HHT = "TQ33";

    // HHT查询交割详情
    public static final String QUERY_DELIVERY_DETAIL = "TQ35";

    /**
     * 追踪新闻接口
     */
    // 获取超级追踪新闻列表
    public static final String FAVORITE_NEWS_PATH = "mobapp/personal/favour/listAll.do";

    // 删除超级追踪列表消息
    public static final String DELETE_FAVORITE_NEWS_PATH = "mobapp/personal/favour/delete.do";

    /**
     * 消息盒子接口
     */
    // 获取消息盒子消息列表
    public static final String MESSAGE_LIST_PATH = "mobapp/personal/notification/listAll.do";

    // 删除消息盒子列表消息
    public static final String DELETE_MESSAGE_LIST_PATH = "mobapp/personal/notification/delete.do";

    // 自选列表置顶
    public static final String TOP_WATCH_LIST_PATH = "mobapp/personal/choice/new/top.do";

    //分时列表的URL
    public static final String MIN_TIME_PRICE_LIST_PATH = "ngxcache/priceinfo/min/getMinPriceList.do";

    //分时URL
    public static final String MIN_TIME_PRICE_PATH = "ngxcache/priceinfo/min/getPostMinList.do";

    //五日分时URL
    public static final String FIVE_DAYS_MIN_TIME_PRICE_PATH = "ngxcache/priceinfo/min/getDay5PriceList.do";

    //实时成交接口
    public static final String REAL_TIME_TRADE_PATH = "ngxcache/priceinfo/getRealtimeTradePrice.do";

    // 资讯路径
    @SuppressLint("DefaultLocale")
    public static String newsPathWith(String category, int id) {
        // Builds a relative path: category "gold" and id 12 give zx/gold/12, which NPMHttpRequest
        // then prefixes with BASE_URL. %d formats with the default locale, which the DefaultLocale
        // lint check flags and the annotation silences; the id is boxed explicitly for the varargs
        // call.
        return String.format("zx/%s/%d", category, Integer.valueOf(id));
    }

}
