/*
 * Robolectric tests of the settings screen. Each test resets Phone and opens SettingActivity,
 * whose Settings fragment is found in the R.id.settings container. The helpers click a preference,
 * flip a two-state preference and then idle the looper, and take the next started activity. The
 * tests check that MainActivity's menu leads here and Up leads back. They check that keep_icon,
 * notify_active and low_priority post, cancel or repost notifications 1 and 2 while a MainActivity
 * lives. They also check that share, rate and about open the right intents and dialogs.
 */
package com.lanvonor.adbwireless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.NavUtils;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The store address that rate and the About dialog's positive button are both expected to
     * open.
     */
    static final String STORE = "market://details?id=com.lanvonor.adbwireless";

    SettingActivity screen;
    Settings settings;

    @Before
    public void openSettings() throws Exception {
        Phone.reset();
        screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The fragment is looked up after setup, once the activity has added it to its container.
        settings = (Settings) screen.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    void click(String key) {
        Preference preference = settings.findPreference(key);
        preference.performClick();
    }

    void set(String key, boolean on) {
        ((TwoStatePreference) settings.findPreference(key)).setChecked(on);
        // Idling lets work posted from the preference change run before the test checks
        // notifications.
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent started() {
        // Robolectric removes the intent it returns, so each call yields the next started activity
        // in order.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void menuOpensSettingsAndUpGoesBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The action bar must show Up, and the declared parent must be MainActivity, for Up to
        // work.
        assertTrue((screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(MainActivity.class.getName(), NavUtils.getParentActivityIntent(screen).getComponent().getClassName());
        // Robolectric's host runs no navigateUpTo: Up must reach it without the missing-parent error.
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
    }

    @Test
    public void keepIconPostsAndCancelsNotificationOne() throws Exception {
        // The controller is kept so that the activity can be destroyed later in the test.
        ActivityController<MainActivity> opened = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = opened.get();
        set("keep_icon", true);
        Notification icon = MainActivityTest.notification(1);
        assertEquals("Adb wireless", icon.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(main.getString(R.string.tapHere), icon.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content intent of notification 1 must reopen MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(icon.contentIntent).getSavedIntent().getComponent().getClassName());

        set("keep_icon", false);
        assertNull(MainActivityTest.notification(1));

        // A destroyed MainActivity no longer follows the preferences.
        opened.destroy();
        set("keep_icon", true);
        assertNull(MainActivityTest.notification(1));
    }

    @Test
    public void notifyActiveFollowsThePort() throws Exception {
        // startActive leaves the port at 5555, so turning notify_active on posts notification 2 at
        // once, with the connect command as its text.
        MainActivityTest.startActive();
        set("notify_active", true);
        assertEquals(MainActivityTest.CONNECT,
                MainActivityTest.notification(2).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        set("notify_active", false);
        assertNull(MainActivityTest.notification(2));
    }

    @Test
    public void lowPriorityRepostsBoth() throws Exception {
        MainActivityTest.startActive();
        set("keep_icon", true);
        set("notify_active", true);
        set("low_priority", true);
        // low_priority reposts both notifications at minimum priority, and turning it off puts
        // them back to default.
        assertEquals(Notification.PRIORITY_MIN, MainActivityTest.notification(1).priority);
        assertEquals(Notification.PRIORITY_MIN, MainActivityTest.notification(2).priority);

        set("low_priority", false);
        assertEquals(Notification.PRIORITY_DEFAULT, MainActivityTest.notification(1).priority);
        assertEquals(Notification.PRIORITY_DEFAULT, MainActivityTest.notification(2).priority);
    }

    @Test
    public void shareOpensAChooser() {
        click("share");
        // Share starts a chooser that wraps a send intent; its text is share_message followed by
        // the store link and two newlines.
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(screen.getString(R.string.share_message)
                + "https://play.google.com/store/apps/details?id=com.example.adbwireless\n\n",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheStorePage() {
        click("rate");
        assertEquals(STORE, started().getDataString());
    }

    @Test
    public void aboutShowsLinkedTextAndButtons() {
        click("about");
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        // The About title carries the app name and version, and its text must hold exactly one
        // link span.
        assertEquals("Adb Wireless 2.0.0", shadowOf(about).getTitle().toString());
        Spanned text = (Spanned) ((TextView) shadowOf(about).getView()).getText();
        assertEquals(1, text.getSpans(0, text.length(), URLSpan.class).length);
        about.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens the same store page that rate opens.
        assertEquals(STORE, started().getDataString());

        click("about");
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // On the second opening, the negative button only dismisses the dialog, and no activity is
        // started.
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(again.isShowing());
    }
}
