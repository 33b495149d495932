package com.netease.evvilix.service.param;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of the last step of a password change: the partner and the new password.
 */
public class ResetPasswordParam {
    public String partnerId;
    public String newPassword;

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("partnerId", partnerId);
        map.put("newPassword", newPassword);
        return map;
    }
}
