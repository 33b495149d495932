package com.netease.plugin.circle.service;

/**
 * Outcome of a circle share. onOver follows each of the other three.
 */
public interface ShareResultListener {
    void onFailure();

    void onSucceess();

    void onCancel();

    void onOver();
}
