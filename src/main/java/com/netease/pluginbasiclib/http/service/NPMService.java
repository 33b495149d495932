package com.netease.pluginbasiclib.http.service;

import android.content.Context;

import com.lede.ldhttprequest.LDHttpError;
import com.lede.ldhttprequest.LDHttpResponseListener;
import com.lede.ldhttprequest.LDJSONHttpRequest;
import com.lede.service.LDHttpService;
import com.netease.pluginbasiclib.common.context.NPMRepository;
import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

import java.util.Map;

/**
 * Base of the app's services: each call becomes an {@link NPMHttpRequest} for a path (relative
 * to {@link NPMHttpURL#BASE_URL}, or a full URL) with the given params as its form fields.
 * <p>
 * The flags of {@code requestPath}: {@code shouldCache} lets Volley keep the answer in its cache
 * (off in the short form); {@code encrypt} and {@code decrypt} are the request's
 * {@link NPMHttpRequest#setEncrypt}/{@link NPMHttpRequest#setDecrypt} (both on unless given),
 * which take effect only on a URL that has an encryption key.
 */
public class NPMService extends LDHttpService {

    /** Hears a call's response on the main thread; a failed call gives an empty one with its network error. */
    public interface NPMHttpServiceListener<T extends NPMServiceResponse> {
        void onServiceHttpRequestComplete(T response);
    }

    static {
        JsonSerializer.configure(LDJSONHttpRequest.objMapper);
    }

    protected Context context;

    public NPMService() {
        context = NPMRepository.getContext();
    }

    public long requestPath(String path, Map<String, ?> params, Class<?> responseClass,
            NPMHttpServiceListener listener) {
        return requestPath(path, false, params, responseClass, listener);
    }

    public long requestPath(String path, boolean shouldCache, Map<String, ?> params, Class<?> responseClass,
            NPMHttpServiceListener listener) {
        return requestPath(path, shouldCache, true, true, params, responseClass, listener);
    }

    public long requestPath(String path, boolean shouldCache, boolean encrypt, boolean decrypt,
            Map<String, ?> params, Class<?> responseClass, final NPMHttpServiceListener listener) {
        NPMHttpRequest request = newRequest(path, params, responseClass);
        request.setShouldCache(shouldCache);
        request.setEncrypt(encrypt);
        request.setDecrypt(decrypt);
        return startHttpRequest(request, new LDHttpServiceListener<Object>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onServiceHttpRequestComplete(Object response, LDHttpError error) {
                if (listener != null) {
                    listener.onServiceHttpRequestComplete((NPMServiceResponse) response);
                }
            }
        });
    }

    /** Sends a call whose listener gets the whole LD response; {@code tag} marks it in the queue. */
    public long request(String path, Map<String, ?> params, Class<?> responseClass, String tag,
            LDHttpResponseListener<Object> listener) {
        NPMHttpRequest request = newRequest(path, params, responseClass);
        request.setTag(tag);
        request.setListener(listener);
        return request.start();
    }

    private static NPMHttpRequest newRequest(String path, Map<String, ?> params, Class<?> responseClass) {
        NPMHttpRequest request = new NPMHttpRequest(responseClass, path);
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                request.addPostParam(e.getKey(), e.getValue() == null ? null : e.getValue().toString());
            }
        }
        return request;
    }
}
