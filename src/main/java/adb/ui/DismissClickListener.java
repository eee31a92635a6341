/*
 * Dialog button handler that dismisses its dialog; the activity passed in is not stored or used.
 */
package adb.ui;

import android.content.DialogInterface;

import com.lanvonor.adbwireless.MainActivity;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener(MainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
