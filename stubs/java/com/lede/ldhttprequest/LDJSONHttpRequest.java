/*
 * Stand-in for the maker's HTTP library (com.lede.ldhttprequest): a request whose answer is JSON
 * read into responseClass with the shared Jackson 1.x mapper objMapper.
 */
package com.lede.ldhttprequest;

import com.android.volley.NetworkResponse;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public class LDJSONHttpRequest extends LDHttpRequest<Object> {

    /** The mapper every JSON request reads with; properties the class lacks are skipped. */
    public static final ObjectMapper objMapper = new ObjectMapper();

    static {
        objMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    protected Class<?> responseClass;

    public LDJSONHttpRequest(Class<?> responseClass, String url, int method) {
        super(url, method);
        this.responseClass = responseClass;
    }

    @Override
    protected LDHttpResponse<Object> parseResponseBytes(NetworkResponse networkResponse) {
        Object object = deserialize(networkResponse.data);
        if (object == null) {
            return createResponseOnError(new LDHttpError("无法解析服务器返回的数据"));
        }
        LDHttpResponse<Object> response = new LDHttpResponse<Object>();
        response.setObject(object);
        return response;
    }

    /** The answer as a responseClass object, or null when it can't be read. */
    protected Object deserialize(byte[] data) {
        try {
            return objMapper.readValue(data, 0, data.length, responseClass);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
