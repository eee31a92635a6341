package adb.ui;

import com.lanvonor.adbwireless.MainActivity;

public class AdListenerStub implements c.b.b.a.a.e.c_2 {
    public AdListenerStub(MainActivity activity) { }

    /**
     * The status is ignored, and the constructor keeps no activity reference.
     */
    @Override
    public void a(c.b.b.a.a.e.b_2 status) { }
}
