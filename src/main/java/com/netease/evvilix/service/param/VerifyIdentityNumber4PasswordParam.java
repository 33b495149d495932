package com.netease.evvilix.service.param;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of the identity step of a password change: the partner and the last four characters
 * of the account holder's identity card number.
 */
public class VerifyIdentityNumber4PasswordParam {
    public String partnerId;
    public String identityNumber;

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("partnerId", partnerId);
        map.put("identityNumber", identityNumber);
        return map;
    }
}
