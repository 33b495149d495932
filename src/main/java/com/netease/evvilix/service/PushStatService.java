/*
 * Reports a push-notification click by posting device details and the job id straight to a fixed
 * statistics URL with LDStringHttpRequest, bypassing the inherited NPMService helpers; the raw
 * string reply goes to the listener.
 */
package com.netease.evvilix.service;

import android.content.Context;

import com.lede.ldhttprequest.LDHttpResponseListener;
import com.lede.ldhttprequest.LDStringHttpRequest;
import com.netease.pluginbasiclib.common.context.NPMRepository;
import com.netease.pluginbasiclib.http.service.NPMService;
import com.netease.pushcenter.host.PushCenterManager;

public class PushStatService extends NPMService {

	private PushStatService() {
    }

    private static PushStatService instance = null;

    public static PushStatService getInstance() {
        if (null == instance) {
            instance = new PushStatService();
        }
        return instance;
    }
    
    public void sendClickStat(Context context,String jobId,LDHttpResponseListener<String> listener){
    	String url = "http://push.example/service/clickStat.do";
    	// method 1: POST
    	LDStringHttpRequest request = new LDStringHttpRequest(url,1);
    	request.addPostParam("deviceId", NPMRepository.getDeviceInfo().getDeviceId());
    	request.addPostParam("deviceType", NPMRepository.getMobileType());
    	request.addPostParam("product", NPMRepository.getPushProductId());
    	request.addPostParam("pushType",3);
    	// The token is looked up on each call from the given context, so the context must be
    	// usable at this point.
    	request.addPostParam("deviceToken", PushCenterManager.getInstance().getPushToken(context));
    	request.addPostParam("jobId", jobId);
    	// The listener is attached before start so it is in place by the time the request begins.
    	request.setListener(listener);
    	request.start();
    }
}
