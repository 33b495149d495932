/*
 * Carries the fund figures of one query response as nine String fields, each with a plain getter
 * and setter. Values are kept exactly as given, so amounts stay text and any arithmetic or
 * comparison needs the caller to parse them; nothing here checks format or sign. A field read
 * before its setter runs returns null. Every accessor first offers the call to the static
 * $ledeIncementalChange hook, and it touches the field only when the hook declines.
 */
package com.netease.evvilix.model;

import com.netease.lede.patchbase.LedeIncementalChange;

/** 
 * QueryFundInfo的API返回Model
 *
 */
public class QueryFundInfoModel {
    /**
     * The hook is static, so one hook serves all instances; null means every accessor runs its own
     * body.
     */
    static LedeIncementalChange $ledeIncementalChange;

    private String assetNetValue;//总资产
	
	private String maintenanceMargin;//维持保证金
	
	private String assetReturnValue;//资产回报率
	
	private String bailMoney;//保证金
	
	private String frozenDeliveryMargin;//待交割保证金
	
	private String enableMoney;//可用余额
	
	private String todayProfit;//当日盈亏
	
	/**
	 * Like the fields above, this is a String with no unit or format enforced by this class.
	 */
	private String finanFee;
	
	private String finanGoodsFee;

    /**
     * With the hook active and claiming this call, the dispatched result is cast to String, so any
     * other type throws ClassCastException.
     */
    public String getAssetNetValue() {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, 1923435147, new Object[0])) {
            return ((String)$ledeIncementalChange.accessDispatch(this, 1923435147, new Object[0]));
        }

        return assetNetValue;
    }

    /**
     * When dispatched, the method returns before assigning, so assetNetValue keeps its old value
     * unless the dispatched code sets it.
     */
    public void setAssetNetValue(String assetNetValue) {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, 379840691, new Object[]{assetNetValue})) {
            $ledeIncementalChange.accessDispatch(this, 379840691, new Object[]{assetNetValue});
            return;
        }

        this.assetNetValue = assetNetValue;
    }

    /**
     * Returns the stored reference, or null if setMaintenanceMargin was never called.
     */
    public String getMaintenanceMargin() {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, -718729746, new Object[0])) {
            return ((String)$ledeIncementalChange.accessDispatch(this, -718729746, new Object[0]));
        }

        return maintenanceMargin;
    }

    /**
     * Accepts null and empty strings as they are; no trimming or parsing happens.
     */
    public void setMaintenanceMargin(String maintenanceMargin) {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, -847792208, new Object[]{maintenanceMargin})) {
            $ledeIncementalChange.accessDispatch(this, -847792208, new Object[]{maintenanceMargin});
            return;
        }

        this.maintenanceMargin = maintenanceMargin;
    }

    /**
     * Returned in whatever textual form was set; no percentage or decimal conversion is applied.
     */
    public String getAssetReturnValue() {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, -1506899758, new Object[0])) {
            return ((String)$ledeIncementalChange.accessDispatch(this, -1506899758, new Object[0]));
        }

        return assetReturnValue;
    }

    public void setAssetReturnValue(String assetReturnValue) {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, 1541742564, new Object[]{assetReturnValue})) {
            $ledeIncementalChange.accessDispatch(this, 1541742564, new Object[]{assetReturnValue});
            return;
        }

        this.assetReturnValue = assetReturnValue;
    }

    public String getBailMoney() {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, 1477845617, new Object[0])) {
            return ((String)$ledeIncementalChange.accessDispatch(this, 1477845617, new Object[0]));
        }

        return bailMoney;
    }

    /**
     * A later call overwrites the earlier value; the class keeps no history of previous amounts.
     */
    public void setBailMoney(String bailMoney) {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, 753657741, new Object[]{bailMoney})) {
            $ledeIncementalChange.accessDispatch(this, 753657741, new Object[]{bailMoney});
            return;
        }

        this.bailMoney = bailMoney;
    }

    public String getFrozenDeliveryMargin() {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, 1573015553, new Object[0])) {
            return ((String)$ledeIncementalChange.accessDispatch(this, 1573015553, new Object[0]));
        }

        return frozenDeliveryMargin;
    }

    /**
     * The setter stores its argument as given, so an empty string and null remain distinct values
     * for callers.
     */
    public void setFrozenDeliveryMargin(String frozenDeliveryMargin) {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, 1053907093, new Object[]{frozenDeliveryMargin})) {
            $ledeIncementalChange.accessDispatch(this, 1053907093, new Object[]{frozenDeliveryMargin});
            return;
        }

        this.frozenDeliveryMargin = frozenDeliveryMargin;
    }

    /**
     * Callers comparing this to an amount must parse it first, since String comparison orders
     * text, not numbers: "9" sorts after "10".
     */
    public String getEnableMoney() {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, 918541714, new Object[0])) {
            return ((String)$ledeIncementalChange.accessDispatch(this, 918541714, new Object[0]));
        }

        return enableMoney;
    }

    public void setEnableMoney(String enableMoney) {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, -1192096884, new Object[]{enableMoney})) {
            $ledeIncementalChange.accessDispatch(this, -1192096884, new Object[]{enableMoney});
            return;
        }

        this.enableMoney = enableMoney;
    }

    public String getTodayProfit() {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, -1833974102, new Object[0])) {
            return ((String)$ledeIncementalChange.accessDispatch(this, -1833974102, new Object[0]));
        }

        return todayProfit;
    }

    /**
     * Stores the text as given; a leading minus sign, if present, is kept as part of the string.
     */
    public void setTodayProfit(String todayProfit) {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, -620741260, new Object[]{todayProfit})) {
            $ledeIncementalChange.accessDispatch(this, -620741260, new Object[]{todayProfit});
            return;
        }

        this.todayProfit = todayProfit;
    }

    /**
     * Returns null until setFinanFee runs; the field has no default.
     */
    public String getFinanFee() {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, -2079450859, new Object[0])) {
            return ((String)$ledeIncementalChange.accessDispatch(this, -2079450859, new Object[0]));
        }

        return finanFee;
    }

    public void setFinanFee(String finanFee) {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, -2003672063, new Object[]{finanFee})) {
            $ledeIncementalChange.accessDispatch(this, -2003672063, new Object[]{finanFee});
            return;
        }

        this.finanFee = finanFee;
    }

    public String getFinanGoodsFee() {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, 999244807, new Object[0])) {
            return ((String)$ledeIncementalChange.accessDispatch(this, 999244807, new Object[0]));
        }

        return finanGoodsFee;
    }

    public void setFinanGoodsFee(String finanGoodsFee) {
        if ($ledeIncementalChange != null&& $ledeIncementalChange.isNeedPatch(this, 1794711223, new Object[]{finanGoodsFee})) {
            // The dispatch argument array is empty for getters and holds the single new value for
            // setters, as here.
            $ledeIncementalChange.accessDispatch(this, 1794711223, new Object[]{finanGoodsFee});
            return;
        }

        this.finanGoodsFee = finanGoodsFee;
    }
}
