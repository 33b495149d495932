// Stands in for the circle plug-in's CircleShareService: posts the share (with its picture, if any)
// to the circle server for the signed-in user and reports the outcome on the main thread.
package com.netease.plugin.circle.standin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.plugin.circle.service.CircleShareService;
import com.netease.plugin.circle.service.ShareData;
import com.netease.plugin.circle.service.ShareResultListener;
import com.netease.plugin.standin.StandInHttp;
import com.netease.pluginbasiclib.common.preference.BasiclibPreference;
import com.netease.pluginbasiclib.http.model.NPMUser;

import org.codehaus.jackson.JsonNode;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The server answers result 100 for a kept post. onSucceess or onFailure, then onOver, go to the
 * listener of the last share unless {@link #unRegisterListener()} dropped it.
 */
public class CircleShareServiceImpl implements CircleShareService {
    /**
     * Builds the form fields from the signed-in session and the ShareData, posts them with the
     * optional picture on a new thread, and passes the result back through a Handler on the main
     * looper.
     */
    static final String SHARE_URL = "http://circle.example/circle_share";

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile ShareResultListener listener;

    @Override
    public void share(Activity activity, ShareData data, final ShareResultListener listener) {
        this.listener = listener;
        NPMUser user = BasiclibPreference.getInstance().getSession();
        final Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("login_id", user == null ? null : user.getLoginId());
        params.put("login_token", user == null ? null : user.getLoginToken());
        params.put("partnerId", data.getPartnerId());
        params.put("category", String.valueOf(data.getCategory()));
        params.put("type", String.valueOf(data.getType()));
        params.put("shareOrderType", String.valueOf(data.getShareOrderType()));
        params.put("title", data.getTitle());
        params.put("content", data.getDefaultContent());
        params.put("logoUrl", data.getLogoUrl());
        params.put("linkUrl", data.getLinkUrl());
        params.put("linkDesc", data.getLinkDesc());
        final File picture = TextUtils.isEmpty(data.getPath()) ? null : new File(data.getPath());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean kept;
                try {
                    JsonNode answer = StandInHttp.post(SHARE_URL, params, "uploadfile", picture);
                    kept = answer.path("result").asInt() == 100;
                } catch (IOException e) {
                    kept = false;
                }
                final boolean succeeded = kept;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        report(listener, succeeded);
                    }
                });
            }
        }).start();
    }

    @Override
    public void unRegisterListener() {
        listener = null;
    }

    private void report(ShareResultListener to, boolean succeeded) {
        if (to == null || to != listener) {
            return;
        }
        if (succeeded) {
            to.onSucceess();
        } else {
            to.onFailure();
        }
        to.onOver();
    }
}
