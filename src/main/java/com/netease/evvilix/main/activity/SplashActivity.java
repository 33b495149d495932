package com.netease.evvilix.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.netease.evvilix.cache.SettingsPreference;
import com.ylzt.app.R;

/**
 * The launcher. On the first start of a version it opens the tutorial (which opens the main
 * screen when it is done), otherwise the main screen. The link this activity was opened with (an
 * {@code ntesfa://} link) is handed on, through the tutorial, for MainActivity to route.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Intent next = new Intent(this, SettingsPreference.getInstance().isFirstStartForVersion()
                ? TutorialActivity.class : MainActivity.class);
        next.setData(getIntent().getData());
        startActivity(next);
        finish();
    }
}
