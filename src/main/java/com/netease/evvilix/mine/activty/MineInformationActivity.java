/*
 * Shows three message-centre entries whose unread badges are recomputed from cached counts in
 * SettingsPreference on every resume, and opens the tapped entry's list. onCreate binds the three
 * items and makes this activity their click listener. onClick maps the clicked view to a list
 * type, sends a signed-out user to the login URI for trade and risk, and otherwise starts
 * MineInformationListActivity with that type. The list screen writes cleared counts back to the
 * same preference, so on return the next onResume shows them gone.
 */
package com.netease.evvilix.mine.activty;

import android.os.Bundle;
import android.view.View;

import com.netease.evvilix.cache.SettingsPreference;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.context.PluginServiceRepertory;
import com.netease.evvilix.model.RedNotify;
import com.netease.evvilix.model.SystemRedNotify;
import com.netease.evvilix.view.CustomSettingItemNew;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.ylzt.app.R;

import java.util.List;

/**
 * The message centre: trade notifications, risk notifications and system notices, each with its
 * unread mark, each opening its list. The first two are the signed-in user's and ask for sign-in.
 */
public class MineInformationActivity extends EVVILIXBaseActivity implements View.OnClickListener {

    /**
     * Set in bindViews, which onCreate runs before setListener, so the later setup and onResume
     * find them assigned.
     */
    private CustomSettingItemNew itemTrade;
    private CustomSettingItemNew itemRisk;
    private CustomSettingItemNew itemSystem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_information);
        initToolbar(R.string.mine_information_title);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        itemTrade = (CustomSettingItemNew) findViewById(R.id.item_info_trade);
        itemRisk = (CustomSettingItemNew) findViewById(R.id.item_info_risk);
        itemSystem = (CustomSettingItemNew) findViewById(R.id.item_info_system);
    }

    @Override
    protected void setListener() {
        itemTrade.setOnClickListener(this);
        itemRisk.setOnClickListener(this);
        itemSystem.setOnClickListener(this);
    }

    /**
     * Nothing to prepare here; the badges are filled in onResume so that they refresh after
     * returning from a list.
     */
    @Override
    protected void init() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts: type 1 unread trade notifications, 4 unread risk ones; system type 10 a dot.
        int trade = 0;
        int risk = 0;
        List<RedNotify> redNotifies = SettingsPreference.getInstance().getRedNotifyInfo();
        // Trade and risk badges are the user's own, so they stay at zero when signed out even if
        // cached counts remain.
        if (redNotifies != null && isSignedIn()) {
            for (RedNotify notify : redNotifies) {
                // Counts of several entries of one type are summed; for example, two type-1
                // entries of 2 and 3 give a trade badge of 5.
                trade += notify.getType() == 1 ? notify.getCount() : 0;
                risk += notify.getType() == 4 ? notify.getCount() : 0;
            }
        }
        int system = 0;
        List<SystemRedNotify> systemNotifies = SettingsPreference.getInstance().getSystemRedNotifyInfo();
        if (systemNotifies != null) {
            for (SystemRedNotify notify : systemNotifies) {
                system += notify.getType() == 10 ? notify.getCount() : 0;
            }
        }
        // A count of zero is passed as -1, not 0; for example, trade 0 gives -1 and trade 3 gives
        // 3.
        itemTrade.setNotice(trade > 0 ? trade : -1);
        itemRisk.setNotice(risk > 0 ? risk : -1);
        // The system item gets 0 rather than its sum when anything is unread, and -1 like the
        // others when nothing is.
        itemSystem.setNotice(system > 0 ? 0 : -1);
    }

    @Override
    public void onClick(View v) {
        int type;
        switch (v.getId()) {
            case R.id.item_info_trade:
                type = MineInformationListActivity.NOTICE_TYPE_TRADE;
                break;
            case R.id.item_info_risk:
                type = MineInformationListActivity.NOTICE_TYPE_RISK;
                break;
            // Only the three items have this listener, so the fallthrough case is the system item.
            default:
                type = MineInformationListActivity.NOTICE_TYPE_SYSTEM;
                break;
        }
        // System notices need no sign-in; trade and risk open the login URI instead and start no
        // list here.
        if (type != MineInformationListActivity.NOTICE_TYPE_SYSTEM && !isSignedIn()) {
            LDAppContext.getInstance().getUIBusService().openUri("ntesfa://login", null);
            return;
        }
        Bundle extras = new Bundle();
        extras.putInt(MineInformationListActivity.EXTRA_NOTICE_TYPE, type);
        startActivity(MineInformationListActivity.class, extras);
    }

    /**
     * A null login service counts as signed out instead of throwing.
     */
    private static boolean isSignedIn() {
        return PluginServiceRepertory.getLoginUserService() != null
                && PluginServiceRepertory.getLoginUserService().hasUserLogin();
    }
}
