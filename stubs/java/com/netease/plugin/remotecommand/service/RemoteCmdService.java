/*
 * Stand-in for the remote-command plug-in's API, which runs commands the maker's server pushes on
 * the "RemoteCommand" topic. It runs none: each command is logged and ignored.
 */
package com.netease.plugin.remotecommand.service;

import android.util.Log;

public class RemoteCmdService {

    private static final String TAG = "RemoteCmdService";

    private static String deviceId;
    private static String productId;

    public static void setDeviceId(String id) {
        deviceId = id;
    }

    public static void setProductId(String id) {
        productId = id;
    }

    public static void handleCmd(String command) {
        Log.i(TAG, "remote command ignored (device " + deviceId + ", product " + productId + "): " + command);
    }
}
