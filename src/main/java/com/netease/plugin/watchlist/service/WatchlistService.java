/*
 * Declares the contract through which the watchlist screen is obtained as a support-library
 * Fragment.
 */
package com.netease.plugin.watchlist.service;

import android.support.v4.app.Fragment;

public interface WatchlistService {
    Fragment getWatchlistFragment();
}
