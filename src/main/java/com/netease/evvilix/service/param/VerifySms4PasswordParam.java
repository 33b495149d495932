package com.netease.evvilix.service.param;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of the SMS step of a password change: the partner and the code the SMS carried.
 */
public class VerifySms4PasswordParam {
    public String partnerId;
    public String smsCode;

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("partnerId", partnerId);
        map.put("smsCode", smsCode);
        return map;
    }
}
