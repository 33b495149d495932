package com.netease.evvilix.service.param;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of the circle user-info query: the signed-in user's login id and token.
 */
public class QueryUserInfoParam {
    public String userId;
    public String userToken;

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("userToken", userToken);
        return map;
    }
}
