/*
 * Hands out the app's hint dialogs, building a fresh SharkHintDialog, or a NewUserHelperDialog
 * sized by the given width and height, from the caller's context on every call.
 */
package com.netease.evvilix.publicserviceimpl;

import android.app.Dialog;
import android.content.Context;

import com.netease.evvilix.publicservice.NewUserHintService;
import com.netease.evvilix.view.NewUserHelperDialog;
import com.netease.evvilix.view.SharkHintDialog;

public class NewUserHintServiceImpl implements NewUserHintService{
    @Override
    public Dialog getSharkHintDialog(Context context) {
        return new SharkHintDialog(context);
    }

    @Override
    public Dialog getNewUserHelperDialog(Context context, int width, int height) {
        return new NewUserHelperDialog(context,width,height);
    }
}
