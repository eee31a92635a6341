package b.a.a;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import java.util.List;

import adb.shell.Shell;

public class C {
    /** Whether root is available. */
    public static boolean g() {
        return Shell.Root.isAvailable();
    }

    /** A system property's value, "" when there is none. */
    public static String a(String key, Context context) {
        List<String> output = Shell.run("sh", new String[]{"getprop " + key}).output;
        return output.isEmpty() ? "" : output.get(0);
    }

    /** The command that connects a computer to this phone's ADB over Wi-Fi. */
    public static String a(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return "adb connect " + Formatter.formatIpAddress(wifi.getConnectionInfo().getIpAddress()) + ":5555";
    }
}
