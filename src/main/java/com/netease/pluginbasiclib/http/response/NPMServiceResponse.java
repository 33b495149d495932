/*
 * Holds the server's status code and message plus any transport error, and decides which of them
 * callers see.
 */
package com.netease.pluginbasiclib.http.response;

import com.lede.ldhttprequest.LDHttpError;

/**
 * 服务器对当前请求的返回情况，包含状态码【retCode】信息【retDesc】, 业务数据【ret】
 * 
 */
public class NPMServiceResponse {
	private int retCode;
	private String retDesc;
	private LDHttpError networkError;

	public boolean isSuccess() {
		// Success needs no network error and a code from 200 to 299; e.g. 200 passes, while 300 or
		// any Volley failure fails.
		return this.networkError == null && retCode >= 200 && retCode < 300;
	}

	public String getErrorDesc() {
		if (this.networkError != null) {
			return this.networkError.getMessage();
		} else {
			return this.retDesc;
		}
	}

	public int getRetCode() {
		if (this.networkError != null) {
			// -100 marks a transport failure and overrides any stored code.
			return -100;
		}
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	public String getRetDesc() {
		return getErrorDesc();
	}

	public void setRetDesc(String retDesc) {
		this.retDesc = retDesc;
	}

	public LDHttpError getNetworkError() {
		return this.networkError;
	}

	public void setNetworkError(LDHttpError error) {
		this.networkError = error;
	}
}
