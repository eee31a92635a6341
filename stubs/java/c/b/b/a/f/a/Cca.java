package c.b.b.a.f.a;

import android.os.Bundle;

/**
 * Stand-in for the ad service's built ad request.
 */
public class Cca {
    public final Bundle extras;

    public Cca(Bundle extras) {
        this.extras = extras;
    }
}
