package c.b.b.a.f.a;

import android.content.Context;

import c.b.b.a.a.e.b_2;
import c.b.b.a.a.e.c_2;

/**
 * Stand-in for the ad service's entry point. With no ad network, starting completes at once and
 * the listener is called back.
 */
public class Jca {
    private static final Jca INSTANCE = new Jca();

    public static Jca a() {
        return INSTANCE;
    }

    public void a(Context context, String appId, Object settings, c_2 listener) {
        if (listener != null) {
            listener.a(new b_2());
        }
    }
}
