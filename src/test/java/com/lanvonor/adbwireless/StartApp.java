/*
 * Starts the app as its launcher would and prints what the screen shows. The test reads the
 * launcher activity from the launch intent that the package manager builds from the manifest, and
 * starts it under Robolectric. After one idle of the main looper, it prints the activity's name,
 * the status text, the label of the checked toggle button and the message of a dialog if one is
 * showing.
 */
package com.lanvonor.adbwireless;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start (README: mvn -B test -Dtest=StartApp): opens the activity that the manifest's launcher
 * intent names, on Robolectric as host and the phone of stubs/bin, and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry; the class it names is loaded
        // by name, so a change in the manifest changes which screen starts.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idling runs work posted during start, such as a dialog or a status update, before the
        // screen is read.
        shadowOf(Looper.getMainLooper()).idle();

        RadioGroup toggle = screen.findViewById(R.id.toggle);
        System.out.println("Started " + launcher.getSimpleName());
        System.out.println("Status: " + ((TextView) screen.findViewById(R.id.textAdb)).getText());
        // One toggle button must be checked: with none, the id is -1 and no view is found.
        System.out.println("Checked: " + ((TextView) screen.findViewById(toggle.getCheckedRadioButtonId())).getText());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // getLatestAlertDialog can return a dialog that was already dismissed, so only one that is
        // still showing is printed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf(dialog).getMessage());
        }
    }
}
