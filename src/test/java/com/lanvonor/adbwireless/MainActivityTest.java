/*
 * Drives MainActivity under Robolectric against the property files that Phone keeps, which the
 * app's root commands read and write. Each test starts from Phone.reset. It then clicks or checks
 * the toggle and waits with Phone.await until the background commands finish. The tests check the
 * property files, the icon resource, the status text, notifications, toasts and dialogs.
 * startActive, CONNECT and notification are also used by SettingsTest.
 */
package com.lanvonor.adbwireless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The connect command that Device.connectCommand builds from the Wi-Fi address set in
     * Phone.reset, with port 5555.
     */
    static final String CONNECT = "adb connect 192.0.2.7:5555";

    @Before
    public void phone() throws Exception {
        // Clears every property file and the .no-root mark, so each test starts with root granted
        // and ADB off.
        Phone.reset();
    }

    static int image(MainActivity activity) {
        // getCreatedFromResId gives the drawable resource that the image was made from, so callers
        // can compare it with R.drawable constants.
        return shadowOf(((ImageView) activity.findViewById(R.id.adbImg)).getDrawable()).getCreatedFromResId();
    }

    static String text(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.textAdb)).getText().toString();
    }

    static Notification notification(int id) {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Returns the posted notification with that id, or null once it is cancelled; the tests
        // use id 1 for the keep-icon notification and id 2 for the active-ADB one.
        return shadowOf(manager).getNotification(id);
    }

    /** Starts MainActivity and waits for the commands that restoring Enable runs at start. */
    static MainActivity startActive() throws Exception {
        // A port of 5555 before start is what makes the activity restore Enable and run its
        // commands.
        Phone.set("service.adb.tcp.port", "5555");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The commands run off the main thread: the first wait is for adbd to be marked running,
        // the second for the toast that is posted afterwards.
        Phone.await(() -> "running".equals(Phone.get("init.svc.adbd")));
        Phone.await(() -> activity.getString(R.string.theAdbIsActiveAlert).equals(ShadowToast.getTextOfLatestToast()));
        return activity;
    }

    @Test
    public void startWithPortOnShowsEnabled() throws Exception {
        MainActivity activity = startActive();
        assertTrue(((RadioButton) activity.findViewById(R.id.enable)).isChecked());
        assertEquals(R.drawable.adb_blue, image(activity));
        assertEquals(activity.getString(R.string.AdbActiveInstruction) + CONNECT, text(activity));
        // Root is granted, so the start shows no dialog, and notification channel "1" must exist
        // by then.
        assertNotNull(activity.getSystemService(NotificationManager.class).getNotificationChannel("1"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void enableRunsCommandsAsRoot() throws Exception {
        // notify_active is set before the activity is built so that enabling also posts
        // notification 2.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("notify_active", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no port property, the start leaves Disable checked.
        assertTrue(((RadioButton) activity.findViewById(R.id.disable)).isChecked());
        // A show only counts when loaded is true, so a shown count of 1 proves that the click
        // showed the ad.
        activity.interstitial.loaded = true;

        activity.findViewById(R.id.enable).performClick();
        assertEquals(1, activity.interstitial.shown);
        // The icon turns blue only once the root commands have finished; afterwards the property
        // files hold their results.
        Phone.await(() -> image(activity) == R.drawable.adb_blue);

        assertEquals("5555", Phone.get("service.adb.tcp.port"));
        assertEquals("running", Phone.get("init.svc.adbd"));
        assertEquals(activity.getString(R.string.theAdbIsActiveAlert), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.AdbActiveInstruction) + CONNECT, text(activity));
        assertEquals(CONNECT, notification(2).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void disableSetsPortOff() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("notify_active", true).commit();
        MainActivity activity = startActive();
        assertNotNull(notification(2));

        activity.findViewById(R.id.disable).performClick();
        Phone.await(() -> image(activity) == R.drawable.adb_black);

        // Disabling writes the port as -1 and cancels notification 2.
        assertEquals("-1", Phone.get("service.adb.tcp.port"));
        assertEquals(activity.getString(R.string.adbIsDisabled), text(activity));
        assertNull(notification(2));
    }

    @Test
    public void withoutRootTheDialogShowsAndNothingRuns() throws Exception {
        // The .no-root mark makes su refuse, so the start shows the rootRequired dialog.
        Phone.set(".no-root", "");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog start = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.rootRequired), shadowOf(start).getMessage().toString());
        start.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the looper lets the dismissal run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(start.isShowing());

        ((RadioGroup) activity.findViewById(R.id.toggle)).check(R.id.enable);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Checking Enable without root opens a new dialog, whose positive button leads to
        // InstructionActivity.
        assertTrue(dialog != start && dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(InstructionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // No property file was written, so no command ran.
        assertNull(Phone.get("service.adb.tcp.port"));
        assertNull(Phone.get("init.svc.adbd"));
    }

    @Test
    public void instructionsShowTheConnectCommand() {
        InstructionActivity activity = Robolectric.buildActivity(InstructionActivity.class).setup().get();
        // The instructions screen shows the same connect command as the main screen.
        assertEquals(CONNECT, ((TextView) activity.findViewById(R.id.textIpComand)).getText().toString());
    }
}
