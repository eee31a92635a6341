/*
 * Hosts the settings screen: it sets the layout, creates notification channel 1 on API 26 and
 * above, shows an up arrow that returns to the parent declared in the manifest, and listens for
 * preference changes between onCreate and onDestroy.
 */
package com.lanvonor.adbwireless;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.preference.PreferenceManager;

public class SettingActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Paired with the unregister in onDestroy, so the listener is dropped when the activity
        // goes away.
        this.prefs.registerOnSharedPreferenceChangeListener(this);

        // You only need to create the channel on API 26+ devices
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Same id as the channel MainActivity creates and its notification builder posts to,
            // so either activity can be the one that creates it.
            NotificationChannel mChannel = new NotificationChannel("1", "name", importance);
            mChannel.setDescription("Description");
            getSystemService(NotificationManager.class).createNotificationChannel(mChannel);
        }

        // getSupportActionBar returns null when the theme has no action bar, hence the check
        // before enabling the up arrow.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
    @Override
    public void onDestroy() {
        this.prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The parent comes from the manifest's parent activity entry; with none declared,
                // pressing up throws instead of finishing quietly.
                Intent parentIntent = NavUtils.getParentActivityIntent(this);
                if (parentIntent == null) {
                    throw new IllegalArgumentException("Activity " +
                            SettingActivity.class.getSimpleName() +
                            " does not have a parent activity name specified." +
                            " (Did you forget to add the android.support.PARENT_ACTIVITY <meta-data> " +
                            " element in your manifest?)");
                } else {
                    NavUtils.navigateUpTo(this, parentIntent);
                }
                break;
        }
        // After up is handled, control still falls through to the superclass, whose return value
        // is reported.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPrefs,
                                          String key) {

        if(key.equals("notify_active")) {
            boolean notif_active= sharedPrefs.getBoolean("notify_active", false);
            boolean adbActive = Device.getProp("service.adb.tcp.port",this).equals("5555");
        }
    }
}
