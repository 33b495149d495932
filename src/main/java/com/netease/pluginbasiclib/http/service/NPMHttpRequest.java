/*
 * Request type that adapts every call to this backend. The constructor turns relative paths into
 * full URLs and may wrap the request for HTTPS or DNS handling. The filter hooks add device,
 * session and anti-replay fields and may encrypt POST parameters, and deserialize may decrypt the
 * reply before mapping it to responseClass. Both sides choose encryption by full URL through
 * KeyManager.getEncryptionKey and Tools.encryptionType, and each can be turned off per request.
 * The session is read from BasiclibPreference whenever parameters are filtered, not kept in the
 * request.
 */
package com.netease.pluginbasiclib.http.service;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.lede.ldhttprequest.LDHttpError;
import com.lede.ldhttprequest.LDHttpRequest;
import com.lede.ldhttprequest.LDHttpResponse;
import com.lede.ldhttprequest.LDJSONHttpRequest;
import com.lede.service.basic.LDCryptService;
import com.lede.service.basic.LDDigestService;
import com.netease.pluginbasiclib.common.context.NPMRepository;
import com.netease.pluginbasiclib.common.preference.BasiclibPreference;
import com.netease.pluginbasiclib.common.util.AppLog;
import com.netease.pluginbasiclib.common.util.DnsUtil;
import com.netease.pluginbasiclib.common.util.HttpsUtil;
import com.netease.pluginbasiclib.common.util.KeyManager;
import com.netease.pluginbasiclib.common.util.RSAUtil;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.http.model.NPMUser;
import com.netease.pluginbasiclib.http.response.NPMGenericResponse;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.netease.pluginbasiclib.http.response.NPMStringResponse;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.JsonProcessingException;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 全新请求适配类
 * 
 */
public class NPMHttpRequest extends LDJSONHttpRequest {

	/**
	 * Read by filterPostParameters; with false, POST parameters go out unencrypted even for URLs
	 * that have a key.
	 */
	private boolean isEncrypt = true; // 是否加密;
	/**
	 * Read by deserialize; with false, the body reaches deserialization as received even for
	 * type-2 URLs.
	 */
	private boolean isDecrypt = true; // 是否解密;

	/**
	 * 构造函数
	 * 
	 * @param responseObjectClass
	 *            : 类型
	 * @param url
	 *            : 相对链接
	 * @param method
	 *            : POST/GET
	 */
	public NPMHttpRequest(Class<?> responseObjectClass, String url, int method) {
		super(responseObjectClass, url, method);
		// A url starting with http, https included, is kept; e.g. "common/loginApp.do" becomes
		// BASE_URL + "common/loginApp.do". A null or empty url is left unchanged.
		if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
			url = NPMHttpURL.BASE_URL + url;
		}
		this.setUrl(url);
		// Wrapping runs after setUrl so it sees the full URL; the HTTPS wrapper takes precedence
		// and the DNS wrapper runs only when HTTPS is off, so at most one of them is applied.
		if (HttpsUtil.open) {
			HttpsUtil.wrapLDRequest(this);
		}
		if (!HttpsUtil.open && DnsUtil.open) {
			DnsUtil.wrapLDRequest(this);
		}
	}

	/**
	 * 构造函数[协议默认POST]
	 * 
	 * @param responseObjectClass
	 *            : 类型
	 * @param url
	 *            : 相对链接
	 */
	public NPMHttpRequest(Class<?> responseObjectClass, String url) {
		// 1 is the value of Volley's Request.Method.POST.
		this(responseObjectClass, url, 1);
	}

	@Override
	protected Map<String, String> filterGetParameters(
			Map<String, String> originParameters) {
		// Mutates and returns the caller's map, overwriting same-named keys; apiLevel is always
		// sent as "17" whatever the device runs.
		originParameters.put("apiLevel", "17");
		originParameters.put("channel", NPMRepository.getChannel());
		originParameters.put("mobile_os_type", "ANDROID");
		originParameters.put("versionCode", NPMRepository.getVersionCode());
		originParameters.put("deviceType", NPMRepository.getMobileType());
		originParameters.put("productVersion", NPMRepository.getVersion());
		originParameters.put("systemName", NPMRepository.getDeviceInfo()
				.getModelVersion());
		originParameters.put("systemVersion", NPMRepository.getDeviceInfo()
				.getRealseVersion());
		originParameters.put("uniqueId", NPMRepository.getDeviceInfo()
				.getDeviceId());
		originParameters.put("userAgent", NPMRepository.getUserAgent());
		originParameters.put("product", NPMRepository.getPushProductId());
		originParameters.put("traceNo", NPMTimestamp.getTraceNo());

		String currentPartnerId = BasiclibPreference.getInstance()
				.getCurrentPartner();
		// jysId is sent only when a partner is selected; a null or empty value omits the key.
		if (!Tools.isEmpty(currentPartnerId)) {
			originParameters.put("jysId", currentPartnerId);
		}
		NPMUser user = BasiclibPreference.getInstance().getSession();
		if (user != null) {
			if (user.isHasMobileAccountLogin()) {
				originParameters.put("isYdAcc", "1");
			}
		}
		return originParameters;
	}

	@Override
	protected Map<String, String> filterPostParameters(
			Map<String, String> originParameters) {
		// 用户登录状态
		NPMUser userInfo = BasiclibPreference.getInstance().getSession();

		// Credentials are added only for a logged-in session; a stored user with loginStatus false
		// sends neither.
		if (userInfo != null && userInfo.isLoginStatus()) {
			originParameters.put("login_id", userInfo.getLoginId());
			originParameters.put("login_token", userInfo.getLoginToken());
		}
		// Added on every call before encryption, so in the type-2 case timestamp and replayToken
		// end up inside the encrypted params blob.
		originParameters.put("timestamp", NPMTimestamp.getFixCurrentTime());
		originParameters.put("replayToken", NPMTimestamp.getUUID());
		originParameters.put("mobile_os_type", "ANDROID");

		// Both lookups use the full URL set in the constructor; a null key skips encryption
		// whatever the type.
		String publicKey = KeyManager.getInstance().getEncryptionKey(getUrl());
		int encryptionType = Tools.encryptionType(getUrl());

		if (publicKey != null && isEncrypt()) {
			switch (encryptionType) {
				// Type 2 replaces the whole map: every field, credentials included, is
				// AES-encrypted into params and only login_id stays readable.
				case 2:
					originParameters = encryptParam(originParameters, publicKey);
					break;
				case 1:
					// Type 1 keeps all fields readable and adds params holding the RSA-encrypted
					// "key=" plus the AES key from KeyManager; if encryption throws, params is
					// sent as the empty string.
					String keyStr = "key=" + KeyManager.getInstance().generateAesKey();
					String params = "";
					try {
						params = RSAUtil.encryptByPublicKey(keyStr.getBytes(), publicKey);
					} catch (Exception e) {
						e.printStackTrace();
					}
					originParameters.put("params", params);
					break;
				default:
					// Any other type, when a key exists, returns null in place of the map.
					originParameters = null;
					break;
			}
		}


		return originParameters;
	}

	@Override
	protected LDHttpResponse<Object> parseResponseBytes(
			NetworkResponse networkResponse) {
		LDHttpResponse<Object> response = super
				.parseResponseBytes(networkResponse);
		// Copies the HTTP headers onto the response so callers can read them; the superclass
		// result is otherwise untouched.
		response.setHeaders(networkResponse.headers);
		return response;
	}

	@Override
	protected LDHttpResponse<Object> createResponseOnError(LDHttpError error) {
		LDHttpResponse<Object> response = new LDHttpResponse<Object>();
		response.setHttpError(error);
		// For NPMServiceResponse subtypes an instance is created through the public no-arg
		// constructor, so callers see isSuccess() false and getRetCode() -100. Other classes, or a
		// failed instantiation, leave the object null with only the error set.
		if (response.getObject() == null) {
			if (NPMServiceResponse.class.isAssignableFrom(responseClass)) {
				try {
					response.setObject(responseClass.newInstance());
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}

		Object object = response.getObject();
		if (object != null && object instanceof NPMServiceResponse) {
			NPMServiceResponse serviceResponse = (NPMServiceResponse) response
					.getObject();
			serviceResponse.setNetworkError(error);
		}
		return response;
	}

	@SuppressLint("DefaultLocale")
	@Override
	protected Object deserialize(byte[] data) {
		// Only type 2 decrypts; type 1, other types, a null key or setDecrypt(false) all pass the
		// bytes through unchanged.
		String pureNumberKey = KeyManager.getInstance().getEncryptionKey(getUrl());
		int encryptionType = Tools.encryptionType(getUrl());
		if (pureNumberKey != null && isDecrypt()) {
			switch (encryptionType) {
				case 2:
					try {
						// The reply is first read as an NPMStringResponse whose ret is a hex
						// string; a null ret leaves data as received.
						NPMStringResponse stringResponse = LDJSONHttpRequest.objMapper
								.readValue(data, 0, data.length,
										NPMStringResponse.class);
						if (stringResponse.getRet() != null) {

							byte[] bs = decryptRet(stringResponse.getRet(),
									pureNumberKey);
							String val = new String(bs, "utf-8");
							String resultString;
							// Logging is skipped only for URLs containing getRealTimePrice.do; the
							// batch path getRealTimePriceList.do does not match and is still
							// logged.
							if (!this.getUrl().contains("getRealTimePrice.do")) {
								AppLog.v("NPMHttpRequest", val);
							}
							// 解密后的内容为json对象或数组时直接嵌入，否则作为字符串嵌入
							JSONTokener jsonTokener = new JSONTokener(val);
							// nextValue decides how ret is embedded: decrypted {"p":1} or [1,2]
							// goes in raw, e.g. {"retCode":200,"retDesc":"ok","ret":{"p":1}},
							// while abc or 5 is quoted as "abc" or "5". Empty decrypted text makes
							// nextValue throw, and deserialize returns null.
							Object object = jsonTokener.nextValue();
							if (object instanceof JSONObject) {
								resultString = String
										.format("{\"retCode\":%d,\"retDesc\":%s,\"ret\":%s}",
												stringResponse.getRetCode(),
												JSONObject.quote(stringResponse.getRetDesc()),
												val);
							} else if (object instanceof JSONArray) {
								resultString = String
										.format("{\"retCode\":%d,\"retDesc\":%s,\"ret\":%s}",
												stringResponse.getRetCode(),
												JSONObject.quote(stringResponse.getRetDesc()),
												val);
							} else {
								resultString = String
										.format("{\"retCode\":%d,\"retDesc\":%s,\"ret\":%s}",
												stringResponse.getRetCode(),
												JSONObject.quote(stringResponse.getRetDesc()),
												JSONObject.quote(val));
							}

							data = resultString.getBytes("utf-8");
						}
					} catch (JsonProcessingException e) {
						// not an encrypted answer (e.g. to a call sent plain): read below as it came
						e.printStackTrace();
					} catch (Exception e) {
						// Any other failure makes the whole result null; this includes a null from
						// decryptRet reaching new String.
						e.printStackTrace();
						return null;
					}
					break;
				case 1:
					break;
				default:
					break;
			}


		}

		// NPMGenericResponse types get the final bytes and this request; they need a public no-arg
		// constructor, or null is returned.
		if (NPMGenericResponse.class.isAssignableFrom(responseClass)) {
			Object obj = null;
			try {
				obj = responseClass.newInstance();
				((NPMGenericResponse) obj).deserializeFromData(data, this);
				return obj;
			} catch (InstantiationException e) {
				e.printStackTrace();
				return null;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return super.deserialize(data);
		}
	}

	private Map<String, String> encryptParam(
			Map<String, String> originParameters, String publicKey) {
		// The map is flattened to one string, AES-encrypted with the hex-decoded key, then
		// hex-encoded into params.
		String s = LDHttpRequest.params2String(originParameters);
		byte[] value = null;

		try {
			value = LDCryptService.AESEncrypt(
					LDDigestService.base16Decode(publicKey), s.getBytes("utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		String hexStr = LDDigestService.base16Encode(value);

		Map<String, String> dic = new HashMap<String, String>();
		dic.put("params", hexStr);

		// login_id is added in the clear beside params; login_token travels only inside the
		// encrypted blob.
		NPMUser user = BasiclibPreference.getInstance().getSession();
		if (user != null && user.isLoginStatus()) {
			dic.put("login_id", user.getLoginId());
		}

		return dic;
	}

	// decryptKey:base16Encode(raw_key)非明文
	private byte[] decryptRet(String cipher, String key) {
		// Stays null when decoding or decryption throws, which then makes deserialize return null.
		byte[] value = null;
		try {
			value = LDCryptService.AESDecrypt(
					LDDigestService.base16Decode(key),
					LDDigestService.base16Decode(cipher));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public boolean isEncrypt() {
		return isEncrypt;
	}

	/**
	 * Must be set before POST parameters are built; it affects neither GET parameters nor response
	 * decryption.
	 */
	public void setEncrypt(boolean isEncrypt) {
		this.isEncrypt = isEncrypt;
	}

	public boolean isDecrypt() {
		return isDecrypt;
	}

	/**
	 * Independent of setEncrypt, so a request can send encrypted parameters and still take the
	 * reply as received.
	 */
	public void setDecrypt(boolean isDecrypt) {
		this.isDecrypt = isDecrypt;
	}

}
