/*
 * Holds three groups of three strings, a switch, a text and a link, one group each for account
 * opening, transfers and buying or selling; every value is stored and returned exactly as given,
 * with no check of what a switch holds, and stays null until set.
 */
package com.netease.evvilix.model;

/**
 * The "PmecShutDesc" extend-ini entry: for opening accounts, transfers and buying or selling, a
 * switch ("on" means stopped), the text to show and its link.
 */
public class PmecShutDesc {
    /**
     * A String rather than a boolean, so the switch comes through as the entry spells it; the
     * comparison with "on" is done outside this class.
     */
    private String pmecShutOpenAccountSwitch;
    /**
     * Text for stopped account opening; nothing ties its presence to the switch, so it may be set
     * while the switch is not "on".
     */
    private String pmecShutOpenAccountDesc;
    private String pmecShutOpenAccountUrl;
    /**
     * Transfer group, laid out like the account-opening group above: switch, text, link.
     */
    private String pmecShutTransferSwitch;
    private String pmecShutTransferDesc;
    private String pmecShutTransferUrl;
    /**
     * Buying and selling group, with the same three-part layout; each group is read independently
     * of the other two.
     */
    private String pmecShutBuySellSwitch;
    private String pmecShutBuySellDesc;
    private String pmecShutBuySellUrl;

    public String getPmecShutOpenAccountSwitch() {
        return pmecShutOpenAccountSwitch;
    }

    public void setPmecShutOpenAccountSwitch(String pmecShutOpenAccountSwitch) {
        this.pmecShutOpenAccountSwitch = pmecShutOpenAccountSwitch;
    }

    public String getPmecShutOpenAccountDesc() {
        return pmecShutOpenAccountDesc;
    }

    public void setPmecShutOpenAccountDesc(String pmecShutOpenAccountDesc) {
        this.pmecShutOpenAccountDesc = pmecShutOpenAccountDesc;
    }

    public String getPmecShutOpenAccountUrl() {
        return pmecShutOpenAccountUrl;
    }

    public void setPmecShutOpenAccountUrl(String pmecShutOpenAccountUrl) {
        this.pmecShutOpenAccountUrl = pmecShutOpenAccountUrl;
    }

    public String getPmecShutTransferSwitch() {
        return pmecShutTransferSwitch;
    }

    public void setPmecShutTransferSwitch(String pmecShutTransferSwitch) {
        this.pmecShutTransferSwitch = pmecShutTransferSwitch;
    }

    public String getPmecShutTransferDesc() {
        return pmecShutTransferDesc;
    }

    public void setPmecShutTransferDesc(String pmecShutTransferDesc) {
        this.pmecShutTransferDesc = pmecShutTransferDesc;
    }

    public String getPmecShutTransferUrl() {
        return pmecShutTransferUrl;
    }

    public void setPmecShutTransferUrl(String pmecShutTransferUrl) {
        this.pmecShutTransferUrl = pmecShutTransferUrl;
    }

    public String getPmecShutBuySellSwitch() {
        return pmecShutBuySellSwitch;
    }

    public void setPmecShutBuySellSwitch(String pmecShutBuySellSwitch) {
        this.pmecShutBuySellSwitch = pmecShutBuySellSwitch;
    }

    public String getPmecShutBuySellDesc() {
        return pmecShutBuySellDesc;
    }

    public void setPmecShutBuySellDesc(String pmecShutBuySellDesc) {
        this.pmecShutBuySellDesc = pmecShutBuySellDesc;
    }

    public String getPmecShutBuySellUrl() {
        return pmecShutBuySellUrl;
    }

    public void setPmecShutBuySellUrl(String pmecShutBuySellUrl) {
        this.pmecShutBuySellUrl = pmecShutBuySellUrl;
    }
}
