package com.netease.evvilix.mine.finacingdetail.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.widget.Toast;

import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.netease.pluginbasiclib.app.EVVILIXBaseFragment;

/**
 * Base of the financing detail pages: the host's context, and the host screen's toast, error-code
 * handling and error dialog; a trade-login receiver still waiting is released at destroy.
 */
public abstract class FinancingBaseFragment extends EVVILIXBaseFragment {

    protected Context mContext;
    /**
     * Registered on the host when a query meets an expired trade login; cleared once it has
     * answered.
     */
    protected BroadcastReceiver tradeLoginReceiver;

    @Override
    public void onDestroy() {
        if (tradeLoginReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(tradeLoginReceiver);
            tradeLoginReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    protected void showShortToast(int resId) {
        Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
    }

    /** The codes every screen shares (see {@code HandleErrorUtil}); true when one was handled. */
    protected boolean handleErrorRetCode(int retCode, String retDesc) {
        return ((EVVILIXBaseActivity) getActivity()).handleErrorRetCode(retCode, retDesc);
    }

    protected void showErrorDialog(String message) {
        ((EVVILIXBaseActivity) getActivity()).showErrorDialog(message);
    }
}
