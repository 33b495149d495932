// Stands in for a plug-in's tab screen (trade, watchlist, live room) that the host shows in
// MainActivity: a plain page of text.
package com.netease.plugin.standin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows {@link #text()}, read again whenever the tab comes back into view.
 */
public class PluginTabFragment extends Fragment {
    private static final String ARG_TEXT = "standin_text";

    private TextView textView;

    public static PluginTabFragment newInstance(String text) {
        PluginTabFragment fragment = new PluginTabFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    @Override
    public void onResume() {
        super.onResume();
        textView.setText(text());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && textView != null) {
            textView.setText(text());
        }
    }

    /** What the tab shows. */
    protected String text() {
        return getArguments() == null ? "" : getArguments().getString(ARG_TEXT);
    }
}
