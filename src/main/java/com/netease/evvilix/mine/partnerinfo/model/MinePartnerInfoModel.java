/*
 * Runs two asynchronous backend queries for a partner's card change, its current status and
 * whether the change may proceed, and reports each outcome to every registered ChangeCardCallback.
 * For each query, a JsonCallback parses the body into a response object. A return code of 200 goes
 * to the success handler, and any other code goes to the failure handler with that code and its
 * description. A null parsed body or a transport failure is reported as code -100 with a localized
 * network error text. The partnerId is captured by each callback, so every result names the
 * partner it was requested for.
 */
package com.netease.evvilix.mine.partnerinfo.model;

import android.support.annotation.StringRes;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.http.request.ChangeCardStatusRequest;
import com.netease.evvilix.http.request.QueryChangeCardConditionRequest;
import com.netease.evvilix.http.response.ChangeCardStatusResponse;
import com.netease.evvilix.mine.partnerinfo.contract.PartnerInfoContract;
import com.netease.ntespmmvp.model.BaseModel;
import com.netease.pluginbasiclib.http.HttpHelper;
import com.netease.pluginbasiclib.http.JsonCallback;
import com.netease.pluginbasiclib.http.response.PMBasicResponse;
import com.ylzt.app.R;

import okhttp3.Call;
import okhttp3.Response;

public class MinePartnerInfoModel extends BaseModel<PartnerInfoContract.ChangeCardContract.ChangeCardCallback>
    implements PartnerInfoContract.ChangeCardContract {
    /**
     * When this is non-null and its isNeedPatch accepts a method's key and arguments, each method
     * here hands the call to accessDispatch and returns without running its own body. The same
     * integer key is passed to both calls.
     */
    static LedeIncementalChange $ledeIncementalChange;

    @Override
    public void queryChangeCardStatus(final String partnerId) {
        if ($ledeIncementalChange != null
            && $ledeIncementalChange.isNeedPatch(this, -915732757, new Object[]{partnerId})) {
            $ledeIncementalChange.accessDispatch(this, -915732757, partnerId);
            return;
        }
        // The request is enqueued, so this method returns at once and the outcome arrives later in
        // onSuccess or onFailure. ChangeCardStatusResponse.class is the type JsonCallback parses
        // the body into.
        HttpHelper.getInstance().newCall(new ChangeCardStatusRequest(partnerId)).enqueue(new JsonCallback
            (ChangeCardStatusResponse.class) {
            // This is separate from the outer class's field of the same name and governs only this
            // anonymous callback's methods.
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void onSuccess(Object object, Response response, Call call) {
                if ($ledeIncementalChange != null
                    && $ledeIncementalChange.isNeedPatch(this, 82381030, new Object[]{object, response, call})) {
                    $ledeIncementalChange.accessDispatch(this, 82381030, object, response, call);
                    return;
                }
                // The cast matches the class handed to JsonCallback above. A null object passes
                // the cast and is handled in the null branch below.
                handleChangeCardStatusResponse((ChangeCardStatusResponse) object, response, call);
            }

            public void handleChangeCardStatusResponse(ChangeCardStatusResponse changeCardStatusResponse, Response response, Call call) {
                if ($ledeIncementalChange != null
                    && $ledeIncementalChange.isNeedPatch(this, 915354831, new Object[]{changeCardStatusResponse, response, call})) {
                    $ledeIncementalChange.accessDispatch(this, 915354831, changeCardStatusResponse, response, call);
                    return;
                }
                // A null response is reported like a transport failure, with -100 and the network
                // error text, so callbacks see a single failure shape for both cases.
                if (null != changeCardStatusResponse) {
                    if (changeCardStatusResponse.getRetCode() == 200) {
                        // The status is read only on code 200. retDesc is forwarded even on
                        // success, so the presenter can show it for status values it does not map.
                        handleQueryChangeCardStatusSuccess(partnerId,
                            changeCardStatusResponse.getStatus(), changeCardStatusResponse.getRetDesc());
                    } else {
                        handleQueryChangeCardStatusFail(partnerId,
                            changeCardStatusResponse.getRetCode(), changeCardStatusResponse.getRetDesc());
                    }
                } else {
                    handleQueryChangeCardStatusFail(partnerId, -100, getString(R.string.network_error_hint2));
                }
            }

            @Override
            public void onFailure(Exception e, Call call) {
                if ($ledeIncementalChange != null
                    && $ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{e, call})) {
                    $ledeIncementalChange.accessDispatch(this, 1763645061, e, call);
                    return;
                }
                // Any exception is reduced to -100 and the generic network text; the exception
                // itself is not passed to callbacks.
                handleQueryChangeCardStatusFail(partnerId, -100, getString(R.string.network_error_hint2));
            }
        });
    }

    @Override
    public void queryChangeCardCondition(final String partnerId) {
        if ($ledeIncementalChange != null
            && $ledeIncementalChange.isNeedPatch(this, 1824262788, new Object[]{partnerId})) {
            $ledeIncementalChange.accessDispatch(this, 1824262788, partnerId);
            return;
        }
        // The body is parsed as the basic response type because only the return code and the error
        // text are read; a 200 carries nothing else that is used.
        HttpHelper.getInstance().newCall(new QueryChangeCardConditionRequest(partnerId)).
            enqueue(new JsonCallback(PMBasicResponse.class) {
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                public void onSuccess(Object object, Response response, Call call) {
                    if ($ledeIncementalChange != null
                        && $ledeIncementalChange.isNeedPatch(this, 82381030, new Object[]{object, response, call})) {
                        $ledeIncementalChange.accessDispatch(this, 82381030, object, response, call);
                        return;
                    }
                    handleChangeCardConditionResponse((PMBasicResponse) object, response, call);
                }

                public void handleChangeCardConditionResponse(PMBasicResponse basicResponse, Response response, Call call) {
                    if ($ledeIncementalChange != null
                        && $ledeIncementalChange.isNeedPatch(this, 1017907393, new Object[]{basicResponse, response, call})) {
                        $ledeIncementalChange.accessDispatch(this, 1017907393, basicResponse, response, call);
                        return;
                    }
                    if (null != basicResponse) {
                        if (basicResponse.getRetCode() == 200) {
                            handleQueryChangeCardConditionSuccess(partnerId);
                        } else {
                            // Unlike the status query, the failure text here comes from
                            // getErrorDesc, not getRetDesc.
                            handleQueryChangeCardConditionFail(partnerId,
                                basicResponse.getRetCode(), basicResponse.getErrorDesc());
                        }
                    } else {
                        handleQueryChangeCardConditionFail(partnerId, -100, getString(R.string.network_error_hint2));
                    }
                }

                @Override
                public void onFailure(Exception e, Call call) {
                    if ($ledeIncementalChange != null
                        && $ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{e, call})) {
                        $ledeIncementalChange.accessDispatch(this, 1763645061, e, call);
                        return;
                    }
                    handleQueryChangeCardConditionFail(partnerId, -100, getString(R.string.network_error_hint2));
                }
            });
    }

    /**
     * Resolves the string through the application context held by LDAppContext, so the lookup does
     * not need an Activity when the network callback runs.
     */
    private String getString(@StringRes int id) {
        if ($ledeIncementalChange != null
            && $ledeIncementalChange.isNeedPatch(this, 323816587, new Object[]{new Integer(id)})) {
            return (java.lang.String) $ledeIncementalChange.accessDispatch(this, 323816587, new Integer(id));
        }
        return LDAppContext.getInstance().getContext().getString(id);
    }


    private void handleQueryChangeCardStatusSuccess(String partnerId, int status, String retDesc) {
        if ($ledeIncementalChange != null
            && $ledeIncementalChange.isNeedPatch(this, 1669677547, new Object[]{partnerId, new Integer(status), retDesc})) {
            $ledeIncementalChange.accessDispatch(this, 1669677547, partnerId, new Integer(status), retDesc);
            return;
        }
        // Fans out to each callback registered on this model, in the order getCallBacks returns
        // them. If none is registered, the result is silently dropped.
        for (PartnerInfoContract.ChangeCardContract.ChangeCardCallback callback : getCallBacks()) {
            callback.onQueryChangeCardStatusSuccess(partnerId, status, retDesc);
        }

    }

    private void handleQueryChangeCardStatusFail(String partnerId, int errorCode, String errorDesc) {
        if ($ledeIncementalChange != null
            && $ledeIncementalChange.isNeedPatch(this, -13560564, new Object[]{partnerId, new Integer(errorCode), errorDesc})) {
            $ledeIncementalChange.accessDispatch(this, -13560564, partnerId, new Integer(errorCode), errorDesc);
            return;
        }
        // The errorCode is either the server's non-200 return code or -100 for a null body or a
        // transport failure.
        for (PartnerInfoContract.ChangeCardContract.ChangeCardCallback callback : getCallBacks()) {
            callback.onQueryChangeCardStatusFail(partnerId, errorCode, errorDesc);
        }

    }

    private void handleQueryChangeCardConditionSuccess(String partnerId) {
        if ($ledeIncementalChange != null
            && $ledeIncementalChange.isNeedPatch(this, 2088405401, new Object[]{partnerId})) {
            $ledeIncementalChange.accessDispatch(this, 2088405401, partnerId);
            return;
        }
        // The success carries only the partnerId, since the condition response has no other data
        // that is read.
        for (PartnerInfoContract.ChangeCardContract.ChangeCardCallback callback : getCallBacks()) {
            callback.onQueryChangeCardConditionSuccess(partnerId);
        }
    }
    private void handleQueryChangeCardConditionFail(String partnerId, int errorCode, String errorDesc) {
        if ($ledeIncementalChange != null
            && $ledeIncementalChange.isNeedPatch(this, 1023496131, new Object[]{partnerId, new Integer(errorCode), errorDesc})) {
            $ledeIncementalChange.accessDispatch(this, 1023496131, partnerId, new Integer(errorCode), errorDesc);
            return;
        }
        // Same fan-out as the status failure, again with -100 for a null body or a transport
        // failure.
        for (PartnerInfoContract.ChangeCardContract.ChangeCardCallback callback : getCallBacks()) {
            callback.onQueryChangeCardConditionFail(partnerId, errorCode, errorDesc);
        }
    }
}
