package com.netease.evvilix.service.param;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameter of the financial calendar query: the day asked for.
 */
public class GetHomepageCalendarNewsParam {
    private final String date;

    public GetHomepageCalendarNewsParam(String date) {
        this.date = date;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("date", date);
        return map;
    }
}
