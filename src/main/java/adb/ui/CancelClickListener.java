/*
 * Dialog button handler that cancels its dialog; the about listener passed to the constructor is
 * not kept.
 */
package adb.ui;

import android.content.DialogInterface;

public class CancelClickListener implements android.content.DialogInterface.OnClickListener {
    public CancelClickListener(AboutClickListener about) {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
