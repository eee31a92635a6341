/*
 * Opens the store page for this app's own package through a market URI; if nothing can handle it,
 * startActivity throws and the Throwable is only logged, and false leaves the click unconsumed.
 */
package adb.ui;

import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

import com.lanvonor.adbwireless.Settings;

public class RateClickListener implements Preference.OnPreferenceClickListener {
    public final Settings settings;

    public RateClickListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        try {
            Uri uri = Uri.parse("market://details?id=" + settings.getContext().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            settings.startActivity(goToMarket);
        }catch (Throwable t){
            t.printStackTrace();
        }
        return false;
    }
}
