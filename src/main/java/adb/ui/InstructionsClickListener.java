/*
 * Root-dialog button handler that starts InstructionActivity from the stored activity; it does not
 * close the dialog itself and leaves that to the dialog's default button behaviour.
 */
package adb.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.lanvonor.adbwireless.InstructionActivity;
import com.lanvonor.adbwireless.MainActivity;

public class InstructionsClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public InstructionsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, InstructionActivity.class);
        activity.startActivity(intent);
    }
}
