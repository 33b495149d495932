package com.netease.evvilix.service.param;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of the circle user-data upload. No caller fills any yet, so it carries none and adds
 * nothing to the request beyond the common fields.
 */
public class ModifyUserInfoPrarm {

    public Map<String, Object> toMap() {
        return new HashMap<>();
    }
}
