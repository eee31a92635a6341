package com.lanvonor.adbwireless;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import java.util.List;

import adb.shell.Shell;

public class Device {
    /** Whether root is available. */
    public static boolean hasRoot() {
        return Shell.Root.isAvailable();
    }

    /** A system property's value, "" when there is none. */
    public static String getProp(String key, Context context) {
        List<String> output = Shell.run("sh", new String[]{"getprop " + key}).output;
        return output.isEmpty() ? "" : output.get(0);
    }

    /** The command that connects a computer to this phone's ADB over Wi-Fi. */
    public static String connectCommand(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return "adb connect " + Formatter.formatIpAddress(wifi.getConnectionInfo().getIpAddress()) + ":5555";
    }
}
