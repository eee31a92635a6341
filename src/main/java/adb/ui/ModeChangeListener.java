/*
 * Reacts to the enable/disable radio group: it may show an interstitial, then with root runs a
 * task that stops adbd, sets the adb TCP port property to 5555 or -1 and starts adbd again;
 * without root it shows the root dialog.
 */
package adb.ui;

import android.widget.RadioGroup;

import com.lanvonor.adbwireless.Device;
import com.lanvonor.adbwireless.MainActivity;
import com.lanvonor.adbwireless.R;

public class ModeChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final MainActivity activity;

    public ModeChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.showInterstitial();
        if(Device.hasRoot()){
            // Any checked id other than enable counts as disable.
            if (checkedId == R.id.enable) {
                activity.new AdbCommandTask("E",new String[]{
                        "stop adbd","setprop service.adb.tcp.port 5555","start adbd"
                }).execute();
            } else {
                activity.new AdbCommandTask("D",new String[]{
                        "stop adbd","setprop service.adb.tcp.port -1","start adbd"
                }).execute();
            }
        }else {
            MainActivity.promptRoot(activity);
        }
    }
}
