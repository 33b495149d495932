package com.netease.evvilix.publicservice;

import android.app.Dialog;
import android.content.Context;

/**
 * The newcomer hint dialogs the host builds for plug-ins.
 */
public interface NewUserHintService {

    Dialog getSharkHintDialog(Context context);

    Dialog getNewUserHelperDialog(Context context, int width, int height);
}
