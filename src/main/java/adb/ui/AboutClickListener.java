/*
 * Shows an about dialog when its preference is clicked: the app name with a fixed version suffix,
 * the about text with web addresses turned into tappable links, and buttons to rate the app or
 * close the dialog.
 */
package adb.ui;

import android.app.AlertDialog;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import androidx.preference.Preference;

import com.lanvonor.adbwireless.R;
import com.lanvonor.adbwireless.Settings;

public class AboutClickListener implements Preference.OnPreferenceClickListener {
    public final Settings settings;

    public AboutClickListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        final TextView textView = new TextView(settings.getContext());
        AlertDialog.Builder alert = new AlertDialog.Builder(settings.getContext());
        String appName = settings.getResources().getString(R.string.app_name);
        alert.setTitle(appName  + " 2.0.0");
        SpannableString s = new SpannableString(settings.getText(R.string.about_info));
        // Linkify only marks the link spans; the movement method set below is what makes them
        // respond to taps.
        Linkify.addLinks(s, Linkify.WEB_URLS);
        textView.setText(s);
        textView.setTextSize(16);
        textView.setPadding(40, 10, 40, 10);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        alert.setView(textView)

                .setCancelable(true)
                .setPositiveButton(R.string.rate_app, new RateDialogClickListener(this))
                .setNegativeButton(R.string.no_thanks, new CancelClickListener(this));
        AlertDialog dialog = alert.create();
        dialog.show();
        // Returning false leaves the click unconsumed, so the preference's own handling still
        // runs.
        return false;
    }
}
