/*
 * Passed to the ad initialization call; the constructor argument and the completion status are
 * both ignored.
 */
package adb.ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.lanvonor.adbwireless.MainActivity;

public class AdListenerStub implements OnInitializationCompleteListener {
    public AdListenerStub(MainActivity activity) { }

    @Override
    public void onInitializationComplete(InitializationStatus status) { }
}
