/*
 * Builds the rows of the "mine" page partner list: one layout for each online partner id, followed
 * by a second layout for each offline partner id, with each row's text taken from the partner and
 * account singletons. Clicking the password, bank-card and user-grade controls either opens a page
 * through the UI bus at once or first sends the user to trade login. In that second case the
 * adapter keeps a single LoginReceiver that remembers the partner and the requested action, and
 * finishes the action when a matching login status broadcast arrives. The owner should call
 * setListener to receive bank-card actions, and unregisterLoginReceiver to release the receiver.
 */
package com.netease.evvilix.mine.partnerinfo.adapter;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.galaxy.Galaxy;
import com.netease.evvilix.cache.SettingsPreference;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.http.request.PromoteDetailRequest;
import com.netease.evvilix.http.response.PromoteDetailResponse;
import com.netease.evvilix.publicservice.NPMExchangeAccount;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.evvilix.service.PartnerGoodsManager;
import com.netease.evvilix.util.AccountOpenHelper;
import com.netease.evvilix.util.PartnerSelector;
import com.netease.evvilix.util.PluginLoader;
import com.netease.evvilix.util.TradeAccountManager;
import com.netease.evvilix.view.CustomSettingItem;
import com.netease.pluginbasiclib.common.util.DensityUtil;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.http.HttpHelper;
import com.netease.pluginbasiclib.http.JsonCallback;
import com.netease.pluginbasiclib.view.CustomAlertDialog;
import com.netease.pluginbasiclib.view.CustomDialogUtils;
import com.ylzt.app.R;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的页面用户信息
 */
public class MinePartnerInfoAdapter extends BaseAdapter {
    /**
     * Font size given to the operate button by bindPartnerItem; setTextSize(float) reads it in
     * scaled pixels.
     */
    private static final float textSize = 11f;

    /**
     * Online partner ids fill positions 0 to size-1 and use view type 0. The list is held by
     * reference, not copied, so changes made by the caller show up after notifyDataSetChanged.
     */
    private List<String> onlinePartnerIds;
    /**
     * Offline partner ids come after all online ones and use view type 1.
     */
    private List<String> offlinePartnerIds;
    private LayoutInflater inflater;
    /**
     * Receives the bank-card change and help clicks. It may be null, and then those clicks do
     * nothing.
     */
    private OnPartnerActionListener listener;
    private Context context;
    /**
     * Created lazily by the login helpers and reused across login attempts. It is set back to null
     * only by unregisterLoginReceiver, so the next attempt builds a fresh one.
     */
    private LoginReceiver loginReceiver;

    /**
     * The context is used for inflation, registering and sending broadcasts, dialogs, toasts and
     * the clipboard, so it must be one that can show dialogs. Neither list may be null, because
     * getCount reads both sizes.
     */
    public MinePartnerInfoAdapter(Context context, List<String> onlinePartnerIds, List<String> offlinePartnerIds) {
        this.onlinePartnerIds = onlinePartnerIds;
        this.offlinePartnerIds = offlinePartnerIds;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setListener(OnPartnerActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return onlinePartnerIds.size() + offlinePartnerIds.size();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Splits rows at the online list size. For example, with 3 online and 2 offline ids, positions
     * 0–2 give type 0 and positions 3–4 give type 1, which matches the two layouts in getView.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        if(position >= onlinePartnerIds.size()){
            type = 1;
        }
        return type;
    }

    @Override
    public Object getItem(int position) {
        // Offline positions are shifted back by the online count. With 3 online ids, position 4
        // returns offlinePartnerIds.get(1).
        return position < onlinePartnerIds.size() ? onlinePartnerIds.get(position) : offlinePartnerIds.get(position - onlinePartnerIds.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView only within the same view type. ListView handles this because
     * getViewTypeCount returns 2, so each tag is always the holder class that matches the layout.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String partnerId = (String) getItem(position);
        switch (getItemViewType(position)) {
            case 0:
                ViewHolder viewHolder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.layout_mine_partner_info_item, parent, false);
                    viewHolder = new ViewHolder();
                    viewHolder.itemName = (CustomSettingItem) convertView.findViewById(R.id.item_name);
                    viewHolder.accountText = (TextView) convertView.findViewById(R.id.tv_account);
                    viewHolder.partnerRow = (RelativeLayout) convertView.findViewById(R.id.rl_partner);
                    viewHolder.fundPwdText = (TextView) convertView.findViewById(R.id.tv_fund_pwd);
                    viewHolder.tradePwdText = (TextView) convertView.findViewById(R.id.tv_trade_pwd);
                    viewHolder.bankCardNumText = (TextView) convertView.findViewById(R.id.tv_bank_card_num);
                    viewHolder.changeCardRow = (RelativeLayout) convertView.findViewById(R.id.rl_change_bank_card);
                    viewHolder.changeCardText = (TextView) convertView.findViewById(R.id.tv_change_bank_card);
                    viewHolder.changeCardHelpIcon = (ImageView) convertView.findViewById(R.id.iv_get_change_card_help);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                // Holder fields are rebound on every call, not only at inflation, because a
                // recycled view may have shown another partner.
                viewHolder.itemName.setText(PartnerGoodsManager.getInstance().getPartnerDesc(partnerId));
                bindPartnerItem(viewHolder.itemName, partnerId, viewHolder.accountText, viewHolder.partnerRow, viewHolder.bankCardNumText, viewHolder.changeCardRow, viewHolder.changeCardText, viewHolder.changeCardHelpIcon);
                // A new listener is created for each bind so that a recycled row acts on its
                // current partner id and not the one it was inflated for.
                viewHolder.fundPwdText.setOnClickListener(new PartnerClickListener(partnerId));
                viewHolder.tradePwdText.setOnClickListener(new PartnerClickListener(partnerId));
                break;
            case 1:
                OfflineViewHolder offlineViewHolder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.layout_mine_partner_info_item_offline, parent, false);
                    offlineViewHolder = new OfflineViewHolder();
                    offlineViewHolder.offlineItem = (CustomSettingItem) convertView.findViewById(R.id.item_name_offline);
                    offlineViewHolder.accountText = (TextView) convertView.findViewById(R.id.tv_account);
                    offlineViewHolder.offlineRow = (RelativeLayout) convertView.findViewById(R.id.rl_offline_partner_info);
                    offlineViewHolder.descLayout = (LinearLayout) convertView.findViewById(R.id.ll_offline_partner_desc);
                    offlineViewHolder.descTitle = (TextView) convertView.findViewById(R.id.tv_desc_title);
                    offlineViewHolder.descInfo = (TextView) convertView.findViewById(R.id.tv_desc_info);
                    offlineViewHolder.dlLinkDesc = (TextView) convertView.findViewById(R.id.tv_dl_link_desc);
                    offlineViewHolder.forgetPwdText = (TextView) convertView.findViewById(R.id.tv_forget_pwd);
                    convertView.setTag(offlineViewHolder);
                } else {
                    offlineViewHolder = (OfflineViewHolder) convertView.getTag();
                }
                // The offline row shows the account line only when the account exists and has a
                // non-empty firm id. Otherwise both the text and the description block are
                // cleared.
                NPMExchangeAccount account = TradeAccountManager.getInstance().getAccount(partnerId);
                String partnerDesc = PartnerGoodsManager.getInstance().getPartnerDesc(partnerId);
                offlineViewHolder.offlineItem.setText(partnerDesc);
                if (account != null && !TextUtils.isEmpty(account.getFirmId())) {
                    offlineViewHolder.accountText.setText("交易账户：" + account.getFirmId());
                    // The description block is hidden for "sge", shown only for "pmec", and hidden
                    // for every other partner id.
                    if (!TextUtils.isEmpty(partnerId) && "sge".equals(partnerId)) {
                        offlineViewHolder.descLayout.setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(partnerId) && "pmec".equals(partnerId)) {
                        offlineViewHolder.descLayout.setVisibility(View.VISIBLE);
                        // Copies a fixed download link string to the clipboard and reports success
                        // or failure with a toast. Failure is shown only when the clipboard
                        // service is unavailable.
                        offlineViewHolder.dlLinkDesc.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CustomDialogUtils util = new CustomDialogUtils(context);
                                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                if (cmb != null) {
                                    cmb.setText(context.getResources().getString(R.string.pmec_pc_dl_link_content));
                                    util.showNoIconCustomToast(context.getString(R.string.long_click_copy_pmec_pc_dl_link_success), Toast.LENGTH_SHORT);
                                } else {
                                    util.showNoIconCustomToast(context.getString(R.string.long_click_copy_pmec_pc_dl_link_fail), Toast.LENGTH_SHORT);
                                }
                            }
                        });
                        // Opens a two-button dialog. The positive button just closes it, and the
                        // negative button opens the feedback page through the plugin-provided UI
                        // bus.
                        offlineViewHolder.forgetPwdText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CustomAlertDialog dialog = new CustomAlertDialog.Builder(context)
                                        .setMessage(context.getResources().getString(R.string.pmec_offline_feedback_dialog_title))
                                        .setIsMessageCenter(true)
                                        .setPositiveButton(context.getResources().getString(R.string.pmec_offline_feedback_dialog_pos_btn),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                        dialog.dismiss();
                                                    }
                                                }).
                                                setNegativeButton(context.getResources().getString(R.string.pmec_offline_feedback_dialog_neg_btn), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                // The bus is looked up through PluginLoader here
                                                // instead of LDAppContext. If the service is absent,
                                                // the button does nothing.
                                                UIBusService busService = (UIBusService) PluginLoader.getService(UIBusService.class.getName());
                                                if (busService != null) {
                                                    busService.openUri("ntesfa://feedback", null);
                                                }
                                            }
                                        }).create();
                                // Back can dismiss the dialog, but a touch outside it cannot.
                                dialog.setCancelable(true);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                            }
                        });
                    } else {
                        offlineViewHolder.descLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Clearing both fields is needed because a recycled view may still hold the
                    // values of a partner that had an account.
                    offlineViewHolder.accountText.setText("");
                    offlineViewHolder.descLayout.setVisibility(View.GONE);
                }
                break;
        }
        return convertView;
    }

    //我的页面-资金密码
    public void openChangeFundPassword(String partnerId) {
        // Opens the change fund password page for the partner, with no login check. Callers run
        // that check first through loginForFundPassword or LoginReceiver.
        Bundle bundle = new Bundle();
        bundle.putString("partnerId", partnerId);
        LDAppContext.getInstance().getUIBusService().openUri("ntesfa://changefundpass", bundle);
    }

    //我的页面-交易密码
    public void openChangeTradePassword(String partnerId) {
        // Opens the change trade password page directly. Only "hht" goes through the trade login
        // check first, in PartnerClickListener and LoginReceiver.
        Bundle bundle = new Bundle();
        bundle.putString("partnerId", partnerId);
        LDAppContext.getInstance().getUIBusService().openUri("ntesfa://tradechangetradepass", bundle);
    }

    /**
     * If this partner is already trade-logged-in, it reports the event and opens the page now.
     * Otherwise it arms the shared receiver with loginType 0 and opens trade login, so the page
     * opens only after a matching status change broadcast.
     */
    private void loginForFundPassword(String partnerId) {
        if(SettingsPreference.getInstance().isTradeLoginPartner(partnerId)){
            Galaxy.doEvent("MODIFY_MONEY_PASSWORD", partnerId);
            openChangeFundPassword(partnerId);
        }else {
            // Listens for both the login status change and the login cancel actions. A cancel
            // still reaches onReceive, which unregisters the receiver unless the cancel came from
            // this adapter.
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.netease.ntespm.action.trade_login_status_change");
            filter.addAction("com.netease.ntespm.action.trade_login_cancel");
            // Tells any other login waiter to stop before this one registers. The intent is tagged
            // with this class name, so LoginReceiver can tell its own cancel apart and stay
            // registered.
            sendLoginCancelBroadcast();
            if (loginReceiver == null) {
                loginReceiver = new LoginReceiver();
            }
            // Partner and type are overwritten on the shared receiver, so only the most recent
            // request is finished after login.
            loginReceiver.setPartnerId(partnerId);
            loginReceiver.setLoginType(0);
            context.registerReceiver(loginReceiver, filter);
            // Makes the login page target this partner. The same id goes into the bundle below.
            PartnerSelector.getInstance().setCurrentPartnerId(partnerId);

            // The gesture lock is turned off for this login launch.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isGestureLockEnable", false);
            bundle.putString("partnerId", partnerId);
            LDAppContext.getInstance().getUIBusService().openUri("ntesfa://tradeLogin", bundle);
        }
    }

    /**
     * Same flow as loginForFundPassword, but with loginType 1 and no event report. The event for
     * this action is already sent in PartnerClickListener before this method is called.
     */
    private void loginForTradePassword(String partnerId) {
        if (SettingsPreference.getInstance().isTradeLoginPartner(partnerId)) {
            openChangeTradePassword(partnerId);
        } else {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.netease.ntespm.action.trade_login_status_change");
            filter.addAction("com.netease.ntespm.action.trade_login_cancel");
            sendLoginCancelBroadcast();
            if (loginReceiver == null) {
                loginReceiver = new LoginReceiver();
            }
            loginReceiver.setPartnerId(partnerId);
            loginReceiver.setLoginType(1);
            context.registerReceiver(loginReceiver, filter);
            PartnerSelector.getInstance().setCurrentPartnerId(partnerId);

            Bundle bundle = new Bundle();
            bundle.putBoolean("isGestureLockEnable", false);
            bundle.putString("partnerId", partnerId);
            LDAppContext.getInstance().getUIBusService().openUri("ntesfa://tradeLogin", bundle);
        }
    }

    /**
     * Dispatches by the clicked view's id, so one class serves the fund password, trade password,
     * change card and help controls. The partner id is fixed when the listener is created.
     */
    private class PartnerClickListener implements View.OnClickListener {

        private String partnerId;

        PartnerClickListener(String partnerId) {
            this.partnerId = partnerId;
        }

        @Override
        public void onClick(View v) {
            // Views with an id not listed in the cases do nothing.
            switch (v.getId()) {
                case R.id.tv_fund_pwd:
                    loginForFundPassword(partnerId);
                    break;
                case R.id.tv_trade_pwd:
                    Galaxy.doEvent("MODIFY_TRADE_PASSWORD", partnerId);
                    // Only "hht" needs a trade login before changing the trade password. Every
                    // other partner opens the page directly.
                    if ("hht".equals(partnerId)) {
                        loginForTradePassword(partnerId);
                    } else {
                        openChangeTradePassword(partnerId);
                    }
                    break;
                // Change card and help are only bound for "hht" rows, in bindPartnerItem. They are
                // passed to the listener instead of opening a page here.
                case R.id.tv_change_bank_card:
                    if (listener != null) {
                        Galaxy.doEvent("MINE_PARTNERINFO", "龙商华泰-换卡");
                        listener.onPartnerAction(partnerId, R.id.tv_change_bank_card);
                    }
                    break;
                case R.id.iv_get_change_card_help:
                    if (listener != null) {
                        Galaxy.doEvent("MINE_PARTNERINFO", "龙商华泰-换卡提示");
                        // Help is not tied to a partner, so the listener gets a null partner id
                        // here.
                        listener.onPartnerAction(null, R.id.iv_get_change_card_help);
                    }
                    break;
            }
        }
    }

    //绑定各个交易商开户按钮
    private void bindPartnerItem(CustomSettingItem item, @NonNull final String partnerId, TextView accountText,
                                 RelativeLayout parterRow, TextView bankCardNumText,
                                 RelativeLayout changeCardRow, TextView changeCardText,
                                 ImageView changeCardHelpText) {

        // The operate button has three states. It shows the account action text when that text is
        // non-empty, else the user grade button for "hht", else it is hidden. Every branch sets
        // visibility, so a recycled row cannot keep a stale button.
        final String text = AccountOpenHelper.getAccountActionText(context, partnerId);
        if (!Tools.isEmpty(text)) {
            // Reporting runs on every bind of a row that shows the action text, so the event can
            // fire again each time the row scrolls back into view.
            reportOpenAccount(partnerId);
            item.getOperateButton().setText(text);
            item.getOperateButton().setTextSize(textSize);
            // Width and height are given in dp and converted with DensityUtil, so the button keeps
            // a 78×26 dp size across screen densities.
            item.getOperateButton().setHeight(DensityUtil.dip2px(context, 26));
            item.getOperateButton().setWidth(DensityUtil.dip2px(context, 78));
            item.getOperateButton().setVisibility(View.VISIBLE);
            item.getOperateButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AccountOpenHelper.openAccount(context, partnerId);
                }
            });
        } else if ("hht".equals(partnerId)) {
            // The "hht" button opens the user grade page. The view is passed along so it can be
            // disabled while the request is in flight.
            item.getOperateButton().setText(context.getString(R.string.user_grade));
            item.getOperateButton().setTextSize(textSize);
            item.getOperateButton().setHeight(DensityUtil.dip2px(context, 26));
            item.getOperateButton().setWidth(DensityUtil.dip2px(context, 78));
            item.getOperateButton().setVisibility(View.VISIBLE);
            item.getOperateButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Galaxy.doEvent("MINE_PARTNERINFO", "龙商华泰-用户等级");
                    loginForBankCard(partnerId, v);
                }
            });
        } else {
            // Hides the button when there is no action text and the partner is not "hht".
            item.getOperateButton().setVisibility(View.GONE);
        }

        // The account, partner and bank-card rows appear only when the account exists and has a
        // non-empty firm id. Otherwise all four views are hidden.
        final NPMExchangeAccount account = TradeAccountManager.getInstance().getAccount(partnerId);
        if (account != null && Tools.isNotEmpty(account.getFirmId())) {
            accountText.setVisibility(View.VISIBLE);
            parterRow.setVisibility(View.VISIBLE);
            accountText.setText("交易账户：" + account.getFirmId());
            // Bank card and change card rows are only for "hht". Other partners hide them, which
            // also clears whatever a recycled "hht" row left behind.
            if ("hht".equals(partnerId)) {
                bankCardNumText.setVisibility(View.VISIBLE);
                changeCardRow.setVisibility(View.VISIBLE);
                String cardNo = account.getBankCardNo();
                // Keeps the last four characters, or the whole string when it is shorter. For
                // example, "6222021234" gives "1234", "12" gives "12", and null gives "". A null
                // bank name is printed as "null" by the string concatenation.
                String cardTail = cardNo == null ? "" : cardNo.substring(Math.max(0, cardNo.length() - 4));
                bankCardNumText.setText("银行卡号：" + account.getBankName() + " (尾号: " + cardTail + ")");
                // The change card text and help icon get fresh listeners on each bind, so they
                // follow the current partner.
                changeCardText.setOnClickListener(new PartnerClickListener(partnerId));
                changeCardHelpText.setOnClickListener(new PartnerClickListener(partnerId));
            } else {
                bankCardNumText.setVisibility(View.GONE);
                changeCardRow.setVisibility(View.GONE);
            }
            // A long press copies the firm id captured for this bind. Returning true consumes the
            // press so no click follows it.
            accountText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cmb != null) {
                        cmb.setText(account.getFirmId());
                        Toast.makeText(context, R.string.long_click_copy_sucess, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, R.string.long_click_copy_fail, Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            });
        } else {
            // Only the visibility of the bank card and change card views is reset here. Their
            // click listeners stay from earlier binds, but the views are hidden.
            accountText.setVisibility(View.GONE);
            parterRow.setVisibility(View.GONE);
            bankCardNumText.setVisibility(View.GONE);
            changeCardRow.setVisibility(View.GONE);
        }
    }

    //汇报开户
    private void reportOpenAccount(String partnerId) {
        // Reports only when the account is missing or its status is -999. Known ids "njs", "sge",
        // "pmec" and "hht" get their own event label, and any other id reports nothing.
        NPMExchangeAccount account = TradeAccountManager.getInstance().getAccount(partnerId);
        if (account == null || account.getStatus() == -999) {
            if ("njs".equals(partnerId)) {
                Galaxy.doEvent("MINE_PARTNERINFO", "南交所立即开户");
            } else if ("sge".equals(partnerId)) {
                Galaxy.doEvent("MINE_PARTNERINFO", "上金所立即开户");
            } else if ("pmec".equals(partnerId)) {
                Galaxy.doEvent("MINE_PARTNERINFO", "广贵立即开户");
            } else if ("hht".equals(partnerId)) {
                Galaxy.doEvent("MINE_PARTNERINFO", "龙商华泰开户");
            }
        }
    }

    //龙商华泰--用户等级
    private void loginForBankCard(String partnerId, View v) {
        // A logged-in "hht" user goes straight to the request. Otherwise login is armed with
        // loginType 2.
        if (SettingsPreference.getInstance().isTradeLoginPartner(partnerId)) {
            fetchPromoteDetail(partnerId, v);
        } else {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.netease.ntespm.action.trade_login_status_change");
            filter.addAction("com.netease.ntespm.action.trade_login_cancel");
            sendLoginCancelBroadcast();
            if (loginReceiver == null) {
                loginReceiver = new LoginReceiver();
            }
            loginReceiver.setPartnerId(partnerId);
            loginReceiver.setLoginType(2);
            // The button view is stored so it can be disabled during the request and enabled again
            // when the request finishes after login.
            loginReceiver.setView(v);
            context.registerReceiver(loginReceiver, filter);
            PartnerSelector.getInstance().setCurrentPartnerId(partnerId);

            Bundle bundle = new Bundle();
            bundle.putBoolean("isGestureLockEnable", false);
            bundle.putString("partnerId", partnerId);
            LDAppContext.getInstance().getUIBusService().openUri("ntesfa://tradeLogin", bundle);
        }
    }

    private void fetchPromoteDetail(final String partnerId, final View v) {
        // Disables the button until the request finishes, so repeated taps cannot start parallel
        // requests. Every callback path makes the view clickable again.
        v.setClickable(false);
        // enqueue runs the request asynchronously. Either callback opens the user grade page, so a
        // tap always ends on that page whether the request succeeds or fails.
        HttpHelper.getInstance().newCall(new PromoteDetailRequest(partnerId)).enqueue(new JsonCallback<PromoteDetailResponse>(PromoteDetailResponse.class) {
            @Override
            public void onSuccess(PromoteDetailResponse data, Response response, Call call) {
                onPromoteDetail(data, response, call);
            }

            @Override
            public void onFailure(Exception e, Call call) {
                v.setClickable(true);
                openUserGrade(partnerId, false);
            }

            // A null response, or a retCode other than 200, 600, 601 or 602, opens the page with
            // showSeniorProcess false. Those four codes use applyStatus, so applyStatus 0 gives
            // false and any other value gives true.
            public void onPromoteDetail(PromoteDetailResponse data, Response response, Call call) {
                v.setClickable(true);
                if (data != null) {
                    switch (data.getRetCode()) {
                        case 200:
                        case 600:
                        case 601:
                        case 602:
                            openUserGrade(partnerId, data.getApplyStatus() != 0);
                            break;
                        default:
                            openUserGrade(partnerId, false);
                            break;
                    }
                } else {
                    openUserGrade(partnerId, false);
                }
            }
        });
    }

    /**
     * Passes the partner and the senior process flag to the user grade action as bundle extras.
     */
    private void openUserGrade(String partnerId, boolean showSeniorProcess) {
        Bundle bundle = new Bundle();
        bundle.putString("partnerId", partnerId);
        bundle.putBoolean("showSeniorProcess", showSeniorProcess);
        LDAppContext.getInstance().getUIBusService().openUri("ntesfa://openAccount?action=userGrade", bundle);
    }

    /**
     * Does nothing when no receiver is registered. Setting the field to null makes the next login
     * attempt create and register a new receiver.
     */
    public void unregisterLoginReceiver() {
        if (loginReceiver != null) {
            context.unregisterReceiver(loginReceiver);
            loginReceiver = null;
        }
    }

    /**
     * The source extra holds this adapter's simple class name, which LoginReceiver compares with
     * to ignore its own cancel.
     */
    private void sendLoginCancelBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.netease.ntespm.action.trade_login_cancel");
        intent.putExtra("source", MinePartnerInfoAdapter.class.getSimpleName());
        context.sendBroadcast(intent);
    }

    /**
     * Holds one pending action per adapter. On a status change whose partner id equals the stored
     * one, it runs the action for loginType, then unregisters after any broadcast not sent by this
     * adapter.
     */
    private class LoginReceiver extends BroadcastReceiver {

        private String partnerId;
        //登录类型(登录成功后打开页面)，0：资金密码，1：交易密码，2：用户等级
        private int loginType = -1;
        /**
         * Used only when loginType is 2, to pass the button back to fetchPromoteDetail.
         */
        private View v;

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        public void setView(View v) {
            this.v = v;
        }

        public void setLoginType(int type) {
            loginType = type;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The partner id must be set before registration, because it is dereferenced here. A
            // login for another partner skips the action but still unregisters below.
            if (intent.getAction().equals("com.netease.ntespm.action.trade_login_status_change")) {
                String partnerIdResult = intent.getStringExtra("com.netease.ntespm.action.trade_login_status_change_partnerid");
                // A stored loginType outside 0 to 2, such as the initial -1, matches no branch and
                // runs nothing.
                if (partnerId.equals(partnerIdResult)) {
                    if (loginType == 0) {
                        Galaxy.doEvent("MODIFY_MONEY_PASSWORD", partnerId);
                        openChangeFundPassword(partnerId);
                    } else if (loginType == 1) {
                        openChangeTradePassword(partnerId);
                    } else if (loginType == 2) {
                        fetchPromoteDetail(partnerId, v);
                    }
                }
            }
            // Unregisters after both a finished login and a cancel from elsewhere. The adapter's
            // own cancel, sent just before registering, carries this class name and leaves the
            // receiver in place.
            if (!MinePartnerInfoAdapter.class.getSimpleName().equals(intent.getStringExtra("source"))) {
                unregisterLoginReceiver();
            }
        }
    }

    /**
     * Receives the partner id and the clicked view id, which is either tv_change_bank_card or
     * iv_get_change_card_help. For the help id, the partner id is null.
     */
    public static interface OnPartnerActionListener {
        void onPartnerAction(String partnerId, int action);
    }

    /**
     * Caches the views of the online row layout, stored as the row's tag, so recycled rows skip
     * findViewById.
     */
    static class ViewHolder {
        CustomSettingItem itemName;
        TextView accountText;
        TextView fundPwdText;
        TextView tradePwdText;
        RelativeLayout partnerRow;
        TextView bankCardNumText;
        //换卡
        RelativeLayout changeCardRow;
        TextView changeCardText;
        ImageView changeCardHelpIcon;
    }

    /**
     * Caches the views of the offline row layout. Only the item, account text, description layout,
     * link and forget password views are written in getView.
     */
    static class OfflineViewHolder {
        CustomSettingItem offlineItem;
        TextView accountText;
        RelativeLayout offlineRow;
        LinearLayout descLayout;
        TextView descTitle;
        TextView descInfo;
        TextView dlLinkDesc;
        TextView forgetPwdText;
    }
}
