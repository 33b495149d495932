/*
 * Builds a card for one partner trade account. The constructor inflates the card layout into
 * itself and keeps the name and status text views. setParnerId stores the partner id, shows the
 * partner's name and picks a background. refreshStatus turns that partner's account status code
 * into an action label. Because refreshStatus reads the stored partnerId, setParnerId should be
 * called first with a non-empty id.
 */
package com.netease.evvilix.view;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.evvilix.publicservice.NPMExchangeAccount;
import com.netease.evvilix.service.PartnerGoodsManager;
import com.netease.evvilix.util.TradeAccountManager;
import com.netease.pluginbasiclib.common.util.Tools;
import com.ylzt.app.R;

import java.util.HashMap;
import java.util.Map;

public class FundCardView extends RelativeLayout {

    private Context context;
    /**
     * Maps a partner id to its card background. setParnerId unboxes the value it looks up here, so
     * any id passed there needs an entry in this map.
     */
    private Map<String, Integer> backgroundMap = new HashMap<String, Integer>() {
        {
            put("njs",R.drawable.bg_njs_fund);
            put("pmec",R.drawable.bg_pmec_fund);
            put("hht",R.drawable.bg_hht_fund);
        }
    };
    private TextView nameView;
    private TextView statusView;
    private String partnerId;


    public FundCardView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater mLayoutInflater = (LayoutInflater)context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Attaching with root this makes the inflated views children of this RelativeLayout, which
        // is why findViewById below can find the two text views.
        mLayoutInflater.inflate(R.layout.layout_mine_fund_card,this,true);

        nameView = (TextView) findViewById(R.id.tv_name);
        statusView = (TextView) findViewById(R.id.account_status);
    }

    public void setParnerId(String id){
        // Empty ids are ignored entirely, leaving partnerId, the name and the background as they
        // were.
        if(!Tools.isEmpty(id)){
            partnerId = id;
            nameView.setText(PartnerGoodsManager.getInstance().getPartnerName(id));
            setBackgroundResource(backgroundMap.get(id));
        }
    }

    public void refreshStatus(boolean isActived){
        updateStatusText(isActived, partnerId, statusView);
    }

    private void updateStatusText(boolean isActivity, String partnerId, TextView statusText) {
        // Only the activated case reads the stored account status code; otherwise the card always
        // shows the asset details label.
        if (isActivity) {
            // Status code of the partner's trade account
            switch (TradeAccountManager.getInstance().getPartnerStatus(partnerId)) {
                // A code not listed here matches no case and leaves the status text unchanged.
                // Every listed case uses the same gray color.
                case -999:
                case -2:
                    setStatusText(statusText, R.string.click_open_account,
                            R.color.text_color_gray_mine);
                    break;
                case -1:
                    setStatusText(statusText, R.string.operate_reopen_account,
                            R.color.text_color_gray_mine);
                    break;
                case 0:
                    setStatusText(statusText, R.string.operate_check_result,
                            R.color.text_color_gray_mine);
                    break;
                case 1:
                    // For code 1 the label also depends on the account record. Status 1 with epay
                    // flag 0 gives the bind-card label; any other combination, or a missing
                    // account, gives the check-result label.
                    if (isAccountActive(partnerId)) {
                        setStatusText(statusText, R.string.operate_bind_card,
                                R.color.text_color_gray_mine);
                    } else {
                        setStatusText(statusText, R.string.operate_check_result,
                                R.color.text_color_gray_mine);
                    }
                    break;
                case 2:
                    setStatusText(statusText, R.string.gold_trading,
                            R.color.text_color_gray_mine);
                    break;
                case 3:
                case 4:
                    setStatusText(statusText, R.string.asset_details,
                            R.color.text_color_gray_mine);
                    break;
            }
        } else {
            setStatusText(statusText, R.string.asset_details,
                    R.color.text_color_gray_mine);
        }
    }

    /**
     * Returns true only when an account exists for the partner with status 1 and epay flag 0; a
     * null account gives false.
     */
    public boolean isAccountActive(String partnerId) {
        NPMExchangeAccount account = TradeAccountManager.getInstance().getAccount(partnerId);
        if (account != null) {
            if (account.getStatus() == 1 && account.getEpayFlag() == 0) {
                return true;
            }
        }
        return false;
    }

    private void setStatusText(TextView textView,@StringRes int strId, @ColorRes int colorId) {
        textView.setText(strId);
        // The color resource is resolved through the context saved in initView.
        textView.setTextColor(ContextCompat.getColor(context, colorId));
    }


}
