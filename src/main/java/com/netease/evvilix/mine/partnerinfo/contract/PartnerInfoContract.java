/*
 * Declares the contract for the partner-info screen: PartnerInfoView is what the activity
 * implements for loading, errors and login redirects, ChangeCardContract holds the change-card
 * queries, and ChangeCardCallback reports each query's success or failure along with the partner
 * id.
 */
package com.netease.evvilix.mine.partnerinfo.contract;

public interface PartnerInfoContract {

    interface PartnerInfoView{

        void showLoading();

        void hideLoading();

        void showErrDialog(String msg);

        void goToUserLogin(String partnerId);

        void goToTradeLogin(String partnerId);

    }

    interface ChangeCardContract{
        void queryChangeCardStatus(String partnerId);

        void queryChangeCardCondition(String partnerId);

        interface ChangeCardCallback {
            void onQueryChangeCardConditionSuccess(String partnerId);
            void onQueryChangeCardConditionFail(String partnerId, int code, String err);
            void onQueryChangeCardStatusSuccess(String partnerId, int resultCode, String message);
            void onQueryChangeCardStatusFail(String partnerId, int code, String err);
        }
    }

}
