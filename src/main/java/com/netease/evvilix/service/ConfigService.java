/*
 * Builds configuration requests on one lazily created shared instance and sends each through
 * requestPath, returning the id it gives. The ini batch request packs the names into one
 * bracketed, comma-separated string of quoted names, sent beside the category.
 */
package com.netease.evvilix.service;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.service.response.NPMBatchExtendIniResponse;
import com.netease.evvilix.service.response.NPMGetPopUpTextResponse;
import com.netease.pluginbasiclib.http.service.NPMService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 其他配置服务类
 */
public class ConfigService extends NPMService {
    static LedeIncementalChange $ledeIncementalChange;
    private static ConfigService instance = null;
    public static ConfigService getInstance() {
        if (instance == null) {
            instance = new ConfigService();
        }
        return instance;
    }

    /**
     * 获取首页文案
     * @param listener
     */
    public long getPopUpText(NPMHttpServiceListener<NPMGetPopUpTextResponse> listener) {
        // Sent with an empty parameter map.
        Map<String, Object> params = new HashMap<>();
        return  requestPath("doc/app", params, NPMGetPopUpTextResponse.class, listener);
    }

    /**
     * 批量获取扩展配置文件(ini)
     */
    public long batchGetExtendIni(String iniCategory, List<String> iniNames, NPMHttpServiceListener<NPMBatchExtendIniResponse> listener) {

        Map<String, Object> params = new HashMap<>();

        // Example: names a and b build ["a","b",], and trimming the last comma gives ["a","b"]; an
        // empty list gives [].
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        // iniNames must not be null; names are wrapped in quotes as given, with no escaping.
        for (String iniName : iniNames) {
            sb.append("\"").append(iniName).append("\"").append(",");
        }
        // 去掉末尾多余的逗号
        if (!iniNames.isEmpty()) {
            // Without the isEmpty check an empty list would delete the opening "[" instead of a
            // comma.
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append("]");

        params.put("iniCategory", iniCategory);
        // The whole array goes as one string value under a single key, not as a list.
        params.put("iniNameArray", sb.toString());

        return requestPath("ini/extendIni/batchGetExtendIni.do", params, NPMBatchExtendIniResponse.class, listener);
    }
}
