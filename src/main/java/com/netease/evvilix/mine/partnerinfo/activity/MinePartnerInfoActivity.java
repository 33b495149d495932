/*
 * Lists the user's partners. When the adapter reports a tap on a partner's change-bank-card
 * action, the screen shows a loading dialog and asks MinePartnerInfoPresenter for that partner's
 * change-card status. As the view, it can be sent to user login or trade login. For each, it first
 * registers a one-shot broadcast receiver that repeats the status query after a matching login and
 * then unregisters itself. pendingReceivers tracks receivers still registered, so onDestroy can
 * unregister any left when the screen closes before a broadcast arrives. As in the presenter, each
 * guarded method yields to $ledeIncementalChange when its isNeedPatch check passes.
 */
package com.netease.evvilix.mine.partnerinfo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.context.PluginServiceRepertory;
import com.netease.evvilix.mine.partnerinfo.adapter.MinePartnerInfoAdapter;
import com.netease.evvilix.mine.partnerinfo.contract.PartnerInfoContract;
import com.netease.evvilix.mine.partnerinfo.presenter.MinePartnerInfoPresenter;
import com.netease.evvilix.publicservice.NPMExchangeAccount;
import com.netease.evvilix.util.PartnerLists;
import com.netease.evvilix.util.PartnerSelector;
import com.netease.evvilix.util.TradeAccountManager;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.ylzt.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Links this view to MinePartnerInfoPresenter, the type getPresenter() returns through the base
 * activity's type argument.
 */
@RequiresPresenter(MinePartnerInfoPresenter.class)
public class MinePartnerInfoActivity extends EVVILIXBaseActivity<MinePartnerInfoPresenter> implements PartnerInfoContract.PartnerInfoView {

    static LedeIncementalChange $ledeIncementalChange;
    private ListView listView;
    private MinePartnerInfoAdapter adapter;
    /**
     * Holds just the receivers registered by the login methods that have not fired yet: each is
     * added right before registerReceiver and removed in its own onReceive right before it
     * unregisters.
     */
    private final List<BroadcastReceiver> pendingReceivers = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -641568046, new Object[]{savedInstanceState}))) {
            $ledeIncementalChange.accessDispatch(this, -641568046, savedInstanceState);
            return;
        }
        // Order matters: the layout must be set before bindViews looks up the list view, and
        // bindViews must run before init, which uses listView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_info);
        initToolbar(R.string.fragment_my_partner);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -140302280, new Object[0]))) {
            $ledeIncementalChange.accessDispatch(this, -140302280, new Object[0]);
            return;
        }
        listView = (ListView) findViewById(R.id.list_view);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void init() {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0]))) {
            $ledeIncementalChange.accessDispatch(this, 267248023, new Object[0]);
            return;
        }
        // The second list given to the adapter is always empty, since getNoInfoPartnersList
        // returns a fresh empty list.
        adapter = new MinePartnerInfoAdapter(MinePartnerInfoActivity.this, PartnerLists.getValidPartners(), getNoInfoPartnersList());
        // The footer is added before setAdapter, which ListView requires for footers on older
        // platform versions.
        listView.addFooterView(generateFooterView());
        listView.setAdapter(adapter);
        adapter.setListener(new MinePartnerInfoAdapter.OnPartnerActionListener() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void onPartnerAction(final String partnerId, int actionId) {
                if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -358989835, new Object[]{partnerId, new Integer(actionId)}))) {
                    $ledeIncementalChange.accessDispatch(this, -358989835, partnerId, new Integer(actionId));
                    return;
                }

                // Action ids other than these two view ids are ignored.
                switch(actionId) {
                    case R.id.tv_change_bank_card: {
                        // The loading dialog opens before the status query starts; hideLoading is
                        // what dismisses it.
                        showLoadingDialog(MinePartnerInfoActivity.this, R.string.commen_loading);
                        showChangedBankCardHint(partnerId);
                        break;
                    }
                    case R.id.iv_get_change_card_help: {
                        showAlertDialog(getString(R.string.hint), getString(R.string.change_card_help_hint), getString(R.string.i_know), null);
                        break;
                    }
                }
            }
        });
    }

    private View generateFooterView() {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1732090498, new Object[0]))) {
            return (View)$ledeIncementalChange.accessDispatch(this, -1732090498, new Object[0]);
        }

        // A full-width strip one pixel high in the shared gray background colour, placed below the
        // last row; AbsListView.LayoutParams is the layout type ListView children take.
        View footerView = new LinearLayout(this);
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        footerView.setBackgroundColor(getResources().getColor(R.color.commen_gray_bg));
        return footerView;
    }

    private List<String> getFilteredOutAccountOpenPartners() {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 922233759, new Object[0]))) {
            return (List<String>)$ledeIncementalChange.accessDispatch(this, 922233759, new Object[0]);
        }

        // From the other-account partners, keeps only those with an account in TradeAccountManager
        // whose status is 2 or higher; partners with no account are dropped.
        List<String> partnerList = PartnerLists.getOtherAccountPartners();
        List<String> resultList = new ArrayList<>();
        for (String partnerId : partnerList) {
            NPMExchangeAccount account = TradeAccountManager.getInstance().getAccount(partnerId);
            if (account != null && account.getStatus() >= 2) {
                resultList.add(partnerId);
            }
        }
        return resultList;
    }

    private List<String> getNoInfoPartnersList() {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -859877742, new Object[0]))) {
            return (List<String>)$ledeIncementalChange.accessDispatch(this, -859877742, new Object[0]);
        }
        // A new empty list on every call, so callers can change it without sharing state.
        return new ArrayList<>();
    }

    private void showChangedBankCardHint(String partnerId){
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1071416763, new Object[]{partnerId}))) {
            $ledeIncementalChange.accessDispatch(this, 1071416763, partnerId);
            return;
        }
        // Only the presenter call happens here; the caller has already opened the loading dialog.
        getPresenter().queryChangeCardStatus(partnerId);
    }

    @Override
    public void goToUserLogin(String partnerId) {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 397427820, new Object[]{partnerId}))) {
            $ledeIncementalChange.accessDispatch(this, 397427820, partnerId);
            return;
        }
        //调出用户登录界面，登录成功后重新查询换卡状态
        IntentFilter filter = new IntentFilter();
        // Listening for both a login status change and a cancel lets the receiver unregister
        // however the login screen ends.
        filter.addAction("com.netease.ntespm.action.login_status_change");
        filter.addAction("com.netease.ntespm.action.urs_login_cancel");
        BroadcastReceiver receiver = new BroadcastReceiver() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1006950490, new Object[]{context, intent}))) {
                    $ledeIncementalChange.accessDispatch(this, 1006950490, context, intent);
                    return;
                }

                // Re-queries only on a status-change broadcast, and only if the login service
                // exists and reports a logged-in user; a cancel, or a status change without a
                // login, just unregisters.
                if ("com.netease.ntespm.action.login_status_change".equals(intent.getAction()) && PluginServiceRepertory.getLoginUserService() != null && PluginServiceRepertory.getLoginUserService().hasUserLogin()) {
                    showChangedBankCardHint(partnerId);
                }
                // Removing from pendingReceivers before unregistering keeps onDestroy from
                // unregistering this receiver a second time, which would throw
                // IllegalArgumentException.
                pendingReceivers.remove(this);
                context.unregisterReceiver(this);
            }
        };
        // Tracked and registered before openUri, so a broadcast sent as soon as the login screen
        // finishes is still received.
        pendingReceivers.add(receiver);
        registerReceiver(receiver, filter);
        LDAppContext.getInstance().getUIBusService().openUri("ntesfa://login", null);
    }

    @Override
    public void goToTradeLogin(final String partnerId) {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2021896921, new Object[]{partnerId}))) {
            $ledeIncementalChange.accessDispatch(this, 2021896921, partnerId);
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.netease.ntespm.action.trade_login_status_change");
        filter.addAction("com.netease.ntespm.action.trade_login_cancel");
        BroadcastReceiver receiver = new BroadcastReceiver() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1006950490, new Object[]{context, intent}))) {
                    $ledeIncementalChange.accessDispatch(this, 1006950490, context, intent);
                    return;
                }

                if ("com.netease.ntespm.action.trade_login_status_change".equals(intent.getAction())) {
                    //可能传入的partnerId和广播中收到的partnerId不一样
                    if (partnerId.equals(intent.getStringExtra("com.netease.ntespm.action.trade_login_status_change_partnerid"))) {
                        showChangedBankCardHint(partnerId);
                    }
                }
                pendingReceivers.remove(this);
                context.unregisterReceiver(this);
            }
        };
        pendingReceivers.add(receiver);
        registerReceiver(receiver, filter);
        // The chosen partner becomes the current one before trade login opens; the bundle passes
        // its id and turns the gesture lock off for this login.
        PartnerSelector.getInstance().setCurrentPartnerId(partnerId);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isGestureLockEnable", false);
        bundle.putString("partnerId", partnerId);
        LDAppContext.getInstance().getUIBusService().openUri("ntesfa://tradeLogin", bundle);
    }

    @Override
    public void showLoading() {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1939039366, new Object[0]))) {
            $ledeIncementalChange.accessDispatch(this, 1939039366, new Object[0]);
            return;
        }
        // The same loading dialog the change-card action opens, closed by hideLoading.
        showLoadingDialog(MinePartnerInfoActivity.this, R.string.commen_loading);
    }

    @Override
    public void hideLoading() {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1360743135, new Object[0]))) {
            $ledeIncementalChange.accessDispatch(this, -1360743135, new Object[0]);
            return;
        }
        dismissLoadingDialog();
    }

    @Override
    public void showErrDialog(String msg) {
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 594531105, new Object[]{msg}))) {
            $ledeIncementalChange.accessDispatch(this, 594531105, msg);
            return;
        }
        showAlertDialog(getString(R.string.hint), msg, getString(R.string.i_know), null);
    }

    @Override
    protected void onDestroy() {
        // Receivers still listed never got a broadcast; unregistering them before super.onDestroy
        // keeps them from outliving the activity, and clearing after the loop avoids changing the
        // list while iterating it.
        for (BroadcastReceiver receiver : pendingReceivers) {
            unregisterReceiver(receiver);
        }
        pendingReceivers.clear();
        // The adapter's login receiver is released through the adapter before the activity is
        // destroyed.
        adapter.unregisterLoginReceiver();
        super.onDestroy();
    }
}
