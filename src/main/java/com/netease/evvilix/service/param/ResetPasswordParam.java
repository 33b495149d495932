package com.netease.evvilix.service.param;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of the last step of a password change. No caller fills any yet, so it carries none and adds
 * nothing to the request beyond the common fields.
 */
public class ResetPasswordParam {

    public Map<String, Object> toMap() {
        return new HashMap<>();
    }
}
