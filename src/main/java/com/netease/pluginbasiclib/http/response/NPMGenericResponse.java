/*
 * Lets response types parse raw reply bytes themselves; NPMHttpRequest creates them reflectively.
 */
package com.netease.pluginbasiclib.http.response;

import com.lede.ldhttprequest.LDJSONHttpRequest;

/**
 * 自定义json反序列化
 * 
 */
public interface NPMGenericResponse {
	public void deserializeFromData(byte[] data, LDJSONHttpRequest original);
}
