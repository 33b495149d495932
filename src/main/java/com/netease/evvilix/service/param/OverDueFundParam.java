package com.netease.evvilix.service.param;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of the query for funds to be received: the partner and the date range as yyyyMMdd.
 */
public class OverDueFundParam {
    public String partnerId;
    public String startDate;
    public String endDate;

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("partnerId", partnerId);
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        return map;
    }
}
