/*
 * Opens a share chooser for a plain-text message made of the localized share text, then the store
 * link and two newlines, with a fixed subject; any exception is only logged and false leaves the
 * click unconsumed.
 */
package adb.ui;

import android.content.Intent;

import androidx.preference.Preference;

import com.lanvonor.adbwireless.R;
import com.lanvonor.adbwireless.Settings;

public class ShareClickListener implements Preference.OnPreferenceClickListener {
    public final Settings settings;

    public ShareClickListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        try {
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Adb Wireless");
            String sAux = settings.getString(R.string.share_message);
            // Appended directly, so any separator between message and link has to come from the
            // resource string.
            sAux = sAux + "https://play.google.com/store/apps/details?id=com.example.adbwireless" + "\n\n";
            i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
            settings.startActivity(Intent.createChooser(i, settings.getString(R.string.choose_one)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
