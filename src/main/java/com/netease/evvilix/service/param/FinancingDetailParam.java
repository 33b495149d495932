package com.netease.evvilix.service.param;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of the financing detail query: the partner, the detail type ("1" financing, "2"
 * goods) and the date range as yyyyMMdd.
 */
public class FinancingDetailParam {
    public String partnerId;
    public String type;
    public String startDate;
    public String endDate;

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("partnerId", partnerId);
        map.put("type", type);
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        return map;
    }
}
