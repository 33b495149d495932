// Stands in for the trade plug-in's trade tab: a plain page naming the plug-in, the current partner
// and the partners signed in to trade.
package com.netease.plugin.trade.standin;

import android.text.TextUtils;

import com.netease.plugin.standin.PluginTabFragment;
import com.netease.pluginbasiclib.common.preference.BasiclibPreference;

import java.util.List;

/**
 * Read again each time the tab shows.
 */
public class TradeFragment extends PluginTabFragment {

    @Override
    protected String text() {
        List<String> signedIn = new TradeLoginRecord().partners();
        String current = BasiclibPreference.getInstance().getCurrentPartner();
        return "交易插件"
                + "\n当前交易所：" + (TextUtils.isEmpty(current) ? "无" : current)
                + "\n已登录交易：" + (signedIn.isEmpty() ? "无" : TextUtils.join("、", signedIn));
    }
}
