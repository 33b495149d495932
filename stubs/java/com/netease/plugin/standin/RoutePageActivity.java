// Stands in for the plug-ins' own screens behind their ntesfa:// routes: one plain page naming the
// plug-in, the route's link and the extras it came with.
package com.netease.plugin.standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows what route was opened; there is nothing else to do on it.
 */
public class RoutePageActivity extends Activity {
    private static final String EXTRA_PLUGIN = "standin_plugin";
    private static final String EXTRA_EXTRAS = "standin_extras";

    /** The page for uri of the plug-in pluginName, with the extras the link was opened with. */
    public static Intent intent(Context context, String pluginName, Uri uri, Bundle extras) {
        Intent intent = new Intent(context, RoutePageActivity.class);
        intent.setData(uri);
        intent.putExtra(EXTRA_PLUGIN, pluginName);
        if (extras != null) {
            intent.putExtra(EXTRA_EXTRAS, extras);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pluginName = getIntent().getStringExtra(EXTRA_PLUGIN);
        setTitle(pluginName);
        StringBuilder text = new StringBuilder();
        text.append(pluginName).append('\n').append(getIntent().getData());
        Bundle extras = getIntent().getBundleExtra(EXTRA_EXTRAS);
        if (extras != null) {
            for (String key : extras.keySet()) {
                text.append('\n').append(key).append(" = ").append(extras.get(key));
            }
        }
        TextView view = new TextView(this);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(view);
        setContentView(scroll);
    }
}
