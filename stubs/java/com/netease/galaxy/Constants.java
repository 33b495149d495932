/*
 * Stand-in for the maker's analytics SDK (Galaxy): its preference keys.
 */
package com.netease.galaxy;

final class Constants {

    /** Set once an activation report has been answered. */
    static final String PREF_ACTIVATION_SENT = "activation_sent";

    private Constants() {
    }
}
