/*
 * Preference screen loaded from an XML resource that wires the share, rate and about entries to
 * their click listeners; each key must exist there, because findPreference returns null otherwise
 * and the call would throw.
 */
package com.lanvonor.adbwireless;

import android.os.Bundle;

import adb.ui.AboutClickListener;
import adb.ui.RateClickListener;
import adb.ui.ShareClickListener;

import androidx.preference.PreferenceFragmentCompat;

public class Settings extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.prefrences, rootKey);
        findPreference("share").setOnPreferenceClickListener(new ShareClickListener(this));
        findPreference("rate").setOnPreferenceClickListener(new RateClickListener(this));
        findPreference("about").setOnPreferenceClickListener(new AboutClickListener(this));
    }

}
