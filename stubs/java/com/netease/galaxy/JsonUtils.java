/*
 * Stand-in for the maker's analytics SDK (Galaxy): its JSON helper.
 */
package com.netease.galaxy;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * Puts value at the key path in root, making the inner objects on the way: path {"a", "b"}
     * gives {"a": {"b": value}}.
     */
    static void put(JSONObject root, String value, String[] path) {
        try {
            JSONObject node = root;
            for (int i = 0; i < path.length - 1; i++) {
                JSONObject child = node.optJSONObject(path[i]);
                if (child == null) {
                    child = new JSONObject();
                    node.put(path[i], child);
                }
                node = child;
            }
            node.put(path[path.length - 1], value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
