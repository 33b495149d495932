/*
 * Presents a partner's fund balances. getPartnerFundInfo shows a loading state and asks
 * PartnerFundInfoModel to refresh. The model answers through the callback methods; the constructor
 * registers this presenter for them and onDropView removes it. On success the presenter works out
 * a percent state and margin/enable percentages from the two balance strings before handing the
 * data to the view; on failure it passes the error code and text on. Every method first checks the
 * static $ledeIncementalChange hook and, when that hook claims the call, lets accessDispatch run
 * instead of the body.
 */
package com.netease.evvilix.mine.partnerfundinfo.presenter;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.mine.partnerfundinfo.contract.FundInfoContract;
import com.netease.evvilix.mine.partnerfundinfo.model.PartnerFundInfoModel;
import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.pluginbasiclib.common.util.Arith;

public class PartnerFundInfoPresenter extends Presenter implements FundInfoContract.FundInfoModel.FundChangeCardCallback {

    /**
     * When non-null and isNeedPatch returns true for a method's key and arguments, that method's
     * body is skipped and accessDispatch handles the call; while it is null, every method runs its
     * own body.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * The generic entry casts the view to FundInfoView and goes on to the typed overload, so a
     * view of any other type throws ClassCastException here.
     */
    @Override
    protected void onTakeView(Object view) {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1997566254, new Object[]{view}))) {
            $ledeIncementalChange.accessDispatch(this, 1997566254, view);
            return;
        }
        onTakeView((FundInfoContract.FundInfoView)view);
    }

    /**
     * Field initializers run before the constructor body, so the model already exists when the
     * constructor registers this presenter, even though the field is declared below onTakeView.
     */
    private PartnerFundInfoModel model = new PartnerFundInfoModel();

    public PartnerFundInfoPresenter() {
        // Paired with removeCallBack in onDropView, so the model stops reporting to this presenter
        // once its view is dropped.
        model.addCallBack(PartnerFundInfoPresenter.this);
    }

    protected void onTakeView(FundInfoContract.FundInfoView fundInfoView) {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2058785506, new Object[]{fundInfoView}))) {
            $ledeIncementalChange.accessDispatch(this, -2058785506, fundInfoView);
            return;
        }
        super.onTakeView(fundInfoView);
    }

    @Override
    protected void onDropView() {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -648633286, new Object[0]))) {
            $ledeIncementalChange.accessDispatch(this, -648633286, new Object[0]);
            return;
        }
        super.onDropView();
        model.removeCallBack(PartnerFundInfoPresenter.this);
    }

    @Override
    protected void onViewInstantiated() {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -623074427, new Object[0]))) {
            $ledeIncementalChange.accessDispatch(this, -623074427, new Object[0]);
            return;
        }
        super.onViewInstantiated();
    }

    @Override
    public void onFundInfoLoaded(FundInfoContract.FundInfoData fundInfoData) {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -661354900, new Object[]{fundInfoData}))) {
            $ledeIncementalChange.accessDispatch(this, -661354900, fundInfoData);
            return;
        }
        // With no attached view the whole result is dropped, including the percent calculation.
        if (getView() != null){
            ((FundInfoContract.FundInfoView) getView()).hideLoading();
            // Runs before setFundInfo so the view receives the percent state and percentages
            // already filled in.
            calPercent(fundInfoData);
            ((FundInfoContract.FundInfoView) getView()).setFundInfo(fundInfoData);
        }
    }

    @Override
    public void onFail(int act, String err) {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -271960087, new Object[]{new Integer(act), err}))) {
            $ledeIncementalChange.accessDispatch(this, -271960087, new Integer(act), err);
            return;
        }
        if (getView() != null) {
            ((FundInfoContract.FundInfoView) getView()).hideLoading();
            ((FundInfoContract.FundInfoView) getView()).handleError(act, err);
        }
    }

    public void getPartnerFundInfo(String partnerId){
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -310524778, new Object[]{partnerId}))) {
            $ledeIncementalChange.accessDispatch(this, -310524778, partnerId);
            return;
        }
        // Loading is shown only when a view is attached, but the refresh is requested either way;
        // the outcome arrives through onFundInfoLoaded or onFail.
        if (getView() != null){
            ((FundInfoContract.FundInfoView) getView()).showLoading();
        }
        model.refreshFundInfo(partnerId);
    }

    private void calPercent(FundInfoContract.FundInfoData fundInfoData) {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 562902092, new Object[]{fundInfoData}))) {
            $ledeIncementalChange.accessDispatch(this, 562902092, fundInfoData);
            return;
        }
        // Both balances arrive as strings; a null or non-numeric value makes parseDouble throw, so
        // the view is never updated with this data.
        Double margin = Double.parseDouble(fundInfoData.getMarginBalance());
        Double enable = Double.parseDouble(fundInfoData.getEnableBalance());
        // Branch order matters: both-zero is tested first, so MARGINZERO means margin is 0 and
        // enable is not (it may be negative), and ENABLEZERO covers a zero or negative enable with
        // a nonzero margin. A negative margin with a positive enable still reaches NORMAL.
        if (margin == 0 && enable == 0){
            fundInfoData.setPercentState(FundInfoContract.FundInfoData.PercentState.BOTHZERO);
        } else if (margin == 0){
            fundInfoData.setPercentState(FundInfoContract.FundInfoData.PercentState.MARGINZERO);
        } else if (enable == 0 || enable < 0){
            fundInfoData.setPercentState(FundInfoContract.FundInfoData.PercentState.ENABLEZERO);
        } else {
            fundInfoData.setPercentState(FundInfoContract.FundInfoData.PercentState.NORMAL);
            // Example: margin 30 and enable 70 give the ratio 30/100 = 0.3, so marginPercent is 30
            // and enablePercent is (1 − 0.3) × 100 = 70; the ratio is computed twice, each time
            // passing 4 as Arith.div's third argument.
            fundInfoData.setMarginPercent(Double.valueOf(Arith.div(margin, margin + enable, 4) * 100));
            fundInfoData.setEnablePercent(Double.valueOf(Arith.sub(1.0, Arith.div(margin, margin + enable, 4)) * 100));
        }
    }

}
