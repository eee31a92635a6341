/*
 * Test helper for the phone around the app: one file per system property in the STUB_PROPS
 * directory, which the shell commands the app runs read and write, a .no-root file that makes su
 * refuse, and a Wi-Fi address. await pumps the main looper while background shell work finishes.
 */
package com.lanvonor.adbwireless;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

/** The phone around the app in tests: the properties and root mark of stubs/bin, and Wi-Fi. */
class Phone {
    /**
     * STUB_PROPS must be set in the environment; otherwise the File constructor gets null and
     * class loading fails.
     */
    static final File PROPS = new File(System.getenv("STUB_PROPS"));

    /** Root granted, no property set, Wi-Fi address 192.0.2.7. */
    static void reset() throws Exception {
        PROPS.mkdirs();
        // Deleting every file also removes .no-root, so root is granted again after a reset.
        for (File file : PROPS.listFiles()) {
            file.delete();
        }
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("192.0.2.7"));
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
    }

    static void set(String key, String value) throws Exception {
        // The value is stored with a newline, as command output has one; get trims it back off.
        Files.writeString(new File(PROPS, key).toPath(), value + "\n");
    }

    static String get(String key) {
        File file = new File(PROPS, key);
        try {
            // A missing file gives null, so "not set" stays apart from an empty value.
            return file.exists() ? Files.readString(file.toPath()).trim() : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper until done holds: background tasks post their results there. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of 20 ms, about 6 s; each round idles the main looper, so results
        // that background tasks post there get run.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
