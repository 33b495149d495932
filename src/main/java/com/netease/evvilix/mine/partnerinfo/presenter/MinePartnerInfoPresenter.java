/*
 * Drives the card-change entry flow for a partner. It asks the model for the change-card status
 * and turns the returned status or error code into a dialog, a login screen or navigation to a
 * change-card page. For some statuses it chains a condition query before opening the bank signing
 * page. The constructor registers the presenter on its own model, so results return through the
 * four callback methods. Loading is shown once, stays up across the chained query, and every
 * outcome branch hides it while a view is attached.
 */
package com.netease.evvilix.mine.partnerinfo.presenter;

import android.os.Bundle;
import android.support.annotation.StringRes;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.mine.partnerinfo.contract.PartnerInfoContract;
import com.netease.evvilix.mine.partnerinfo.model.MinePartnerInfoModel;
import com.netease.ntespmmvp.presenter.Presenter;
import com.ylzt.app.R;

public class MinePartnerInfoPresenter extends Presenter<PartnerInfoContract.PartnerInfoView>
    implements PartnerInfoContract.ChangeCardContract.ChangeCardCallback {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * This is owned by this presenter; the constructor registers the presenter as its only shown
     * callback.
     */
    private MinePartnerInfoModel model = new MinePartnerInfoModel();

    public MinePartnerInfoPresenter() {
        // Without this registration, the model's handlers would find no callbacks and every query
        // result would be dropped.
        model.addCallBack(this);
    }

    public void queryChangeCardStatus(String partnerId) {
        if ($ledeIncementalChange != null
            && $ledeIncementalChange.isNeedPatch(this, -915732757, new Object[]{partnerId})) {
            $ledeIncementalChange.accessDispatch(this, -915732757, partnerId);
            return;
        }
        // With no view attached, nothing is requested, so a detached presenter starts no network
        // call and shows no loading.
        if (null != getView()) {
            getView().showLoading();
            model.queryChangeCardStatus(partnerId);
        }
    }

    public void queryChangeCardCondition(String partnerId) {
        if ($ledeIncementalChange != null
            && $ledeIncementalChange.isNeedPatch(this, 1824262788, new Object[]{partnerId})) {
            $ledeIncementalChange.accessDispatch(this, 1824262788, partnerId);
            return;
        }
        // There is no loading call and no view check here. When reached from
        // onQueryChangeCardStatusSuccess, the indicator is already showing, and the callbacks
        // ignore results that arrive without a view.
        model.queryChangeCardCondition(partnerId);
    }

    @Override
    public void onQueryChangeCardStatusSuccess(String partnerId, int status, String retDesc) {
        if ($ledeIncementalChange != null
            && $ledeIncementalChange.isNeedPatch(this, -1659890540, new Object[]{partnerId, new Integer(status), retDesc})) {
            $ledeIncementalChange.accessDispatch(this, -1659890540, partnerId, new Integer(status), retDesc);
            return;
        }
        if (null != getView()) {
            // Maps the server status. Values 0–6 show the in-progress text, and 15–16 show the
            // committed-and-in-progress text. Values 10, 11, 13 and 14 open the status page with
            // identityVerifyStatus 1, 2, 3 and 4 respectively; for example, 13 calls
            // goToChangeCardStatus(3). Values 12 and 17 chain the condition query, and any other
            // value shows the server's retDesc.
            switch (status) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    showErrorDialog(getString(R.string.change_card_is_ongoing));
                    break;
                case 10:
                    goToChangeCardStatus(1);
                    break;
                case 11:
                    goToChangeCardStatus(2);
                    break;
                case 12:
                    // Loading stays visible here and is hidden when the condition result arrives.
                    queryChangeCardCondition(partnerId);
                    break;
                case 13:
                    goToChangeCardStatus(3);
                    break;
                case 14:
                    goToChangeCardStatus(4);
                    break;
                case 15:
                case 16:
                    showErrorDialog(getString(R.string.change_card_commit_and_ongoing));
                    break;
                case 17:
                    queryChangeCardCondition(partnerId);
                    break;
                default:
                    showErrorDialog(retDesc);
                    break;
            }
        }
    }

    @Override
    public void onQueryChangeCardStatusFail(String partnerId, int errorCode, String errorDesc) {
        if ($ledeIncementalChange != null
            && $ledeIncementalChange.isNeedPatch(this, -669357309, new Object[]{partnerId, new Integer(errorCode), errorDesc})) {
            $ledeIncementalChange.accessDispatch(this, -669357309, partnerId, new Integer(errorCode), errorDesc);
            return;
        }
        if (null != getView()) {
            // 411 leads to user login and 436 to trade login, each carrying the partnerId. Every
            // other code, including the model's -100 for network failures, shows errorDesc in a
            // dialog.
            switch (errorCode) {
                case 411:
                    getView().hideLoading();
                    getView().goToUserLogin(partnerId);
                    break;
                case 436:
                    getView().hideLoading();
                    getView().goToTradeLogin(partnerId);
                    break;
                default:
                    showErrorDialog(errorDesc);
            }
        }
    }

    @Override
    public void onQueryChangeCardConditionSuccess(String partnerId) {
        if ($ledeIncementalChange != null
            && $ledeIncementalChange.isNeedPatch(this, 350867010, new Object[]{partnerId})) {
            $ledeIncementalChange.accessDispatch(this, 350867010, partnerId);
            return;
        }
        if (null != getView()) {
            getView().hideLoading();
            Bundle bundle = new Bundle();
            // The page opened by the bankSign URI receives the partner id and a true change-card
            // flag through this bundle under these keys.
            bundle.putString("target_partner_id", partnerId);
            bundle.putBoolean("isForChangCard", true);
            LDAppContext.getInstance().getUIBusService().openUri("ntesfa://changeCard?action=bankSign", bundle);
        }
    }

    @Override
    public void onQueryChangeCardConditionFail(String partnerId, int errorCode, String errorDesc) {
        if ($ledeIncementalChange != null
            && $ledeIncementalChange.isNeedPatch(this, 1988895340, new Object[]{partnerId, new Integer(errorCode), errorDesc})) {
            $ledeIncementalChange.accessDispatch(this, 1988895340, partnerId, new Integer(errorCode), errorDesc);
            return;
        }
        if (null != getView()) {
            // This uses the same routing as onQueryChangeCardStatusFail, so a login requirement
            // reported at either step leads to the same login screens.
            switch (errorCode) {
                case 411:
                    getView().hideLoading();
                    getView().goToUserLogin(partnerId);
                    break;
                case 436:
                    getView().hideLoading();
                    getView().goToTradeLogin(partnerId);
                    break;
                default:
                    showErrorDialog(errorDesc);
            }
        }

    }

    // Opens the change-card status page for the given identity verification status
    private void goToChangeCardStatus(int identityVerifyStatus) {
        if ($ledeIncementalChange != null
            && $ledeIncementalChange.isNeedPatch(this, -638469657, new Object[]{new Integer(identityVerifyStatus)})) {
            $ledeIncementalChange.accessDispatch(this, -638469657, new Integer(identityVerifyStatus));
            return;
        }
        // The only shown callers pass 1 to 4, derived from status 10, 11, 13 or 14. The page
        // receives the value under the identityVerifyStatus key.
        if (null != getView()) {
            getView().hideLoading();
            Bundle bundle = new Bundle();
            bundle.putInt("identityVerifyStatus", identityVerifyStatus);
            LDAppContext.getInstance().getUIBusService().openUri("ntesfa://changeCard?action=checkStatus", bundle);
        }
    }

    private void showErrorDialog(String errorDesc) {
        if ($ledeIncementalChange != null
            && $ledeIncementalChange.isNeedPatch(this, -2020911996, new Object[]{errorDesc})) {
            $ledeIncementalChange.accessDispatch(this, -2020911996, errorDesc);
            return;
        }
        if (null != getView()) {
            // Hiding first ensures that no error or in-progress outcome leaves the loading
            // indicator from queryChangeCardStatus on screen.
            getView().hideLoading();
            getView().showErrDialog(errorDesc);
        }
    }

    /**
     * This performs the same lookup as the model's helper, through the application context rather
     * than the attached view.
     */
    private String getString(@StringRes int id) {
        if ($ledeIncementalChange != null
            && $ledeIncementalChange.isNeedPatch(this, 323816587, new Object[]{new Integer(id)})) {
            return (java.lang.String) $ledeIncementalChange.accessDispatch(this, 323816587, new Integer(id));
        }
        return LDAppContext.getInstance().getContext().getString(id);
    }
}
