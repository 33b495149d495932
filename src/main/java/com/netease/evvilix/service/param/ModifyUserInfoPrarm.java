package com.netease.evvilix.service.param;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of the circle user-data upload: the circle user (the login id and token) and the new
 * nickname.
 */
public class ModifyUserInfoPrarm {
    public String userId;
    public String userToken;
    public String nickName;

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("userToken", userToken);
        map.put("nickName", nickName);
        return map;
    }
}
