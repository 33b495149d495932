/*
 * Builds one FundInfoData per successful refresh out of two server answers, and sends the result
 * or the failure to every callback BaseModel returns from getCallBacks. The deal request starts
 * only inside the fund request's listener, so the two never overlap and deals are not fetched when
 * the fund figures fail.
 */
package com.netease.evvilix.mine.partnerfundinfo.model;

import com.netease.evvilix.mine.partnerfundinfo.contract.FundInfoContract;
import com.netease.evvilix.model.QueryFundInfoModel;
import com.netease.evvilix.model.QueryTodayDealModel;
import com.netease.evvilix.service.FundService;
import com.netease.evvilix.service.response.NPMQueryFundInfoResponse;
import com.netease.evvilix.service.response.NPMQueryTodayDealResponse;
import com.netease.ntespmmvp.model.BaseModel;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.netease.pluginbasiclib.http.service.NPMService;

/**
 * Loads a partner's fund figures ({@code FundService.queryFundInfo}), then its deals of the day
 * ({@code queryTodayDeal}), and hands the two together to the callbacks; the first failure ends
 * the load with its retCode and text.
 */
public class PartnerFundInfoModel extends BaseModel<FundInfoContract.FundInfoModel.FundChangeCardCallback>
        implements FundInfoContract.FundInfoModel {

    /**
     * Keeps no state between calls: partnerId and the fund answer travel in the listeners, so two
     * overlapping refreshes run separate chains and each reports to all callbacks.
     */
    @Override
    public void refreshFundInfo(final String partnerId) {
        FundService.getInstance().queryFundInfo(partnerId, new NPMService.NPMHttpServiceListener<NPMQueryFundInfoResponse>() {
            @Override
            public void onServiceHttpRequestComplete(NPMQueryFundInfoResponse response) {
                // A successful response with a null ret still counts as a failure, so combine is
                // never handed a null fund.
                if (response.isSuccess() && response.getRet() != null) {
                    queryTodayDeal(partnerId, response.getRet());
                } else {
                    fail(response);
                }
            }
        });
    }

    /**
     * fund is final so the anonymous listener can capture it and hand it to combine once the deals
     * arrive.
     */
    private void queryTodayDeal(String partnerId, final QueryFundInfoModel fund) {
        FundService.getInstance().queryTodayDeal(partnerId, new NPMService.NPMHttpServiceListener<NPMQueryTodayDealResponse>() {
            @Override
            public void onServiceHttpRequestComplete(NPMQueryTodayDealResponse response) {
                if (response.isSuccess() && response.getRet() != null) {
                    // One data object is shared by all callbacks, so a callback that changes it,
                    // for example by setting the ring fields, changes what later callbacks see.
                    FundInfoContract.FundInfoData data = combine(fund, response.getRet());
                    for (FundInfoContract.FundInfoModel.FundChangeCardCallback callback : getCallBacks()) {
                        callback.onFundInfoLoaded(data);
                    }
                } else {
                    fail(response);
                }
            }
        });
    }

    /**
     * Both steps end here, so a callback can tell which request failed only from the retCode and
     * text it gets.
     */
    private void fail(NPMServiceResponse response) {
        for (FundInfoContract.FundInfoModel.FundChangeCardCallback callback : getCallBacks()) {
            callback.onFail(response.getRetCode(), response.getErrorDesc());
        }
    }

    /**
     * Finance fee 1 is the financing fee and finance fee 2 the goods (storage) fee.
     */
    private static FundInfoContract.FundInfoData combine(QueryFundInfoModel fund, QueryTodayDealModel deal) {
        // The three ring fields are left unset here.
        FundInfoContract.FundInfoData data = new FundInfoContract.FundInfoData();
        data.setAssetNetValue(fund.getAssetNetValue());
        data.setMaintenanceMargin(fund.getMaintenanceMargin());
        data.setAssetReturnValue(fund.getAssetReturnValue());
        data.setBailMoney(fund.getBailMoney());
        data.setFrozenDeliveryMargin(fund.getFrozenDeliveryMargin());
        data.setEnableMoney(fund.getEnableMoney());
        data.setTodayProfit(fund.getTodayProfit());
        data.setFinanceFee1(fund.getFinanFee());
        data.setFinanceFee2(fund.getFinanGoodsFee());
        data.setDealCount(deal.getDealCount());
        data.setDealTotalValue(deal.getDealTotalValue());
        data.setTotalFee(deal.getTotalFee());
        data.setPaymentFee1(deal.getPaymentFee());
        return data;
    }
}
