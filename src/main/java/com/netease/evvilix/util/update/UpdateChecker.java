package com.netease.evvilix.util.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.evvilix.service.response.CheckVersionResponse;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.pluginbasiclib.common.context.NPMRepository;
import com.netease.pluginbasiclib.http.service.NPMHttpURL;
import com.netease.pluginbasiclib.http.service.NPMService;
import com.netease.pluginbasiclib.view.CustomAlertDialog;
import com.netease.pluginbasiclib.view.CustomDialogUtils;
import com.ylzt.app.R;

import java.util.HashMap;

/**
 * Asks the server for the newest release of the app ({@code common/checkAppUpdate.do}) and shows
 * the answer: a dialog offering the download when that release is newer than the installed
 * version (one that can't be put off when the installed version is below the release's minimum,
 * minorVer). Only a check that asks for feedback shows a loading dialog while it waits and a toast
 * when the app is already the latest or the check failed.
 */
public class UpdateChecker {

    private final Activity activity;

    public UpdateChecker(Activity activity) {
        this.activity = activity;
    }

    public void checkUpdate(final boolean showLoading, final boolean showFeedback) {
        final CustomDialogUtils dialogUtils = new CustomDialogUtils(activity);
        if (showLoading) {
            dialogUtils.showLoadingDialog(activity.getString(R.string.update_checking), true);
        }
        new UpdateService().checkAppUpdate(new NPMService.NPMHttpServiceListener<CheckVersionResponse>() {
            @Override
            public void onServiceHttpRequestComplete(CheckVersionResponse response) {
                if (showLoading) {
                    dialogUtils.dismissLoadingDialog();
                }
                if (activity.isFinishing()) {
                    return;
                }
                String current = NPMRepository.getVersion();
                if (response.isSuccess() && compareVersions(response.getVersion(), current) > 0) {
                    showUpdateDialog(response, compareVersions(current, response.getMinorVer()) < 0);
                } else if (showFeedback) {
                    int text = response.isSuccess() ? R.string.update_latest : R.string.update_failed;
                    Monitor.showToast(Toast.makeText(activity, text, Toast.LENGTH_SHORT));
                }
            }
        });
    }

    private void showUpdateDialog(final CheckVersionResponse response, boolean forced) {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity)
                .setCancelable(!forced)
                .setTitle(activity.getString(R.string.update_found_title, response.getVersion()))
                .setMessage(response.getDesc())
                .setNegativeButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openDownload(response.getWapUrl());
                    }
                });
        if (!forced) {
            builder.setPositiveButton(R.string.update_later, null);
        }
        Monitor.showDialog(builder.create());
    }

    /** The download page opens in the browser. */
    private void openDownload(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Monitor.showToast(Toast.makeText(activity, R.string.update_failed, Toast.LENGTH_SHORT));
        }
    }

    /**
     * Compares dotted version names part by part as numbers ("1.10" is above "1.9"); a missing
     * part or a part without digits counts as 0, and a null name as "0".
     */
    static int compareVersions(String a, String b) {
        String[] left = a == null ? new String[0] : a.trim().split("\\.");
        String[] right = b == null ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int diff = Integer.compare(part(left, i), part(right, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int index) {
        if (index >= parts.length) {
            return 0;
        }
        String digits = parts[index].replaceAll("\\D", "");
        try {
            return digits.isEmpty() ? 0 : Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The app-update call of the app's server. */
    private static class UpdateService extends NPMService {
        long checkAppUpdate(NPMHttpServiceListener<CheckVersionResponse> listener) {
            return requestPath(NPMHttpURL.CHECK_APP_UPDATE_PATH, new HashMap<String, Object>(),
                    CheckVersionResponse.class, listener);
        }
    }
}
