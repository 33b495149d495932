/*
 * Defines the parts the partner fund page is split into and the object they pass. A model starts
 * with refreshFundInfo and reports back later through FundChangeCardCallback, either with one
 * FundInfoData or with onFail. The view is driven through the loading toggles, setFundInfo and
 * handleError. FundInfoData only stores values: its text fields keep the server's strings
 * unparsed, and its ring fields stay null until someone sets them.
 */
package com.netease.evvilix.mine.partnerfundinfo.contract;

/**
 * The partner fund page: its view, its model and the figures they pass.
 */
public interface FundInfoContract {

    /**
     * Nothing in the contract pairs showLoading with hideLoading or orders them against
     * setFundInfo and handleError; that order is left to the caller.
     */
    interface FundInfoView {
        void showLoading();

        void hideLoading();

        void setFundInfo(FundInfoData fundInfoData);

        /** {@code code} is the server's retCode (-100 for no answer), {@code msg} its text. */
        void handleError(int code, String msg);
    }

    /**
     * Returns nothing, so results reach the page only through FundChangeCardCallback.
     */
    interface FundInfoModel {

        /** Loads a partner's funds and today's deals; the answer goes to every callback. */
        void refreshFundInfo(String partnerId);

        /**
         * In PartnerFundInfoModel, each finished refresh calls exactly one of these two methods on
         * every callback it holds, never both.
         */
        interface FundChangeCardCallback {
            void onFundInfoLoaded(FundInfoData fundInfoData);

            /**
             * PartnerFundInfoModel passes the response's retCode as act and its error description
             * as err, for either of its two requests.
             */
            void onFail(int act, String err);
        }
    }

    /**
     * A partner's fund figures as text, as the server gives them, and the shares of maintenance
     * margin and available money the presenter works out for the ring.
     */
    class FundInfoData {

        /** Which of the two balances are zero; NORMAL when neither is and the shares are set. */
        public enum PercentState {BOTHZERO, MARGINZERO, ENABLEZERO, NORMAL}

        /**
         * Text fields hold the server's strings as they came; nothing here parses them, so null or
         * empty values pass through unchanged.
         */
        private String assetNetValue;
        private String maintenanceMargin;
        private String assetReturnValue;
        private String bailMoney;
        private String frozenDeliveryMargin;
        private String enableMoney;
        private String totalFee;
        private String todayProfit;
        private String dealCount;
        private String dealTotalValue;
        private String financeFee1;
        private String financeFee2;
        /**
         * paymentFee1, dealCount, dealTotalValue and totalFee come from the day's deal answer; the
         * other text fields come from the fund answer.
         */
        private String paymentFee1;
        /**
         * PartnerFundInfoModel.combine does not fill these three ring fields, so a freshly loaded
         * object has them all null. The two Double getters then return null, and unboxing that
         * into a double throws NullPointerException.
         */
        private PercentState percentState;
        private Double marginPercent;
        private Double enablePercent;

        public String getAssetNetValue() {
            return assetNetValue;
        }

        public void setAssetNetValue(String assetNetValue) {
            this.assetNetValue = assetNetValue;
        }

        public String getMaintenanceMargin() {
            return maintenanceMargin;
        }

        public void setMaintenanceMargin(String maintenanceMargin) {
            this.maintenanceMargin = maintenanceMargin;
        }

        public String getAssetReturnValue() {
            return assetReturnValue;
        }

        public void setAssetReturnValue(String assetReturnValue) {
            this.assetReturnValue = assetReturnValue;
        }

        public String getBailMoney() {
            return bailMoney;
        }

        public void setBailMoney(String bailMoney) {
            this.bailMoney = bailMoney;
        }

        public String getFrozenDeliveryMargin() {
            return frozenDeliveryMargin;
        }

        public void setFrozenDeliveryMargin(String frozenDeliveryMargin) {
            this.frozenDeliveryMargin = frozenDeliveryMargin;
        }

        public String getEnableMoney() {
            return enableMoney;
        }

        public void setEnableMoney(String enableMoney) {
            this.enableMoney = enableMoney;
        }

        public String getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(String totalFee) {
            this.totalFee = totalFee;
        }

        public String getTodayProfit() {
            return todayProfit;
        }

        public void setTodayProfit(String todayProfit) {
            this.todayProfit = todayProfit;
        }

        public String getDealCount() {
            return dealCount;
        }

        public void setDealCount(String dealCount) {
            this.dealCount = dealCount;
        }

        public String getDealTotalValue() {
            return dealTotalValue;
        }

        public void setDealTotalValue(String dealTotalValue) {
            this.dealTotalValue = dealTotalValue;
        }

        public String getFinanceFee1() {
            return financeFee1;
        }

        public void setFinanceFee1(String financeFee1) {
            this.financeFee1 = financeFee1;
        }

        public String getFinanceFee2() {
            return financeFee2;
        }

        public void setFinanceFee2(String financeFee2) {
            this.financeFee2 = financeFee2;
        }

        public String getPaymentFee1() {
            return paymentFee1;
        }

        public void setPaymentFee1(String paymentFee1) {
            this.paymentFee1 = paymentFee1;
        }

        /** The ring's first balance: the maintenance margin. */
        public String getMarginBalance() {
            // Reads the same field as getMaintenanceMargin, so setMaintenanceMargin changes what
            // this returns; there is no separate setter.
            return maintenanceMargin;
        }

        /** The ring's second balance: the available money. */
        public String getEnableBalance() {
            // Same field as getEnableMoney, so setEnableMoney changes it.
            return enableMoney;
        }

        public PercentState getPercentState() {
            return percentState;
        }

        public void setPercentState(PercentState percentState) {
            this.percentState = percentState;
        }

        public Double getMarginPercent() {
            return marginPercent;
        }

        public void setMarginPercent(Double marginPercent) {
            this.marginPercent = marginPercent;
        }

        public Double getEnablePercent() {
            return enablePercent;
        }

        public void setEnablePercent(Double enablePercent) {
            this.enablePercent = enablePercent;
        }
    }
}
