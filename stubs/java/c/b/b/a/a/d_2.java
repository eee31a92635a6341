package c.b.b.a.a;

import android.os.Bundle;

/**
 * Stand-in for the ad service's ad request: its builder only holds the request's extras.
 */
public class d_2 {
    public static class a_2 {
        public final Bundle a = new Bundle();
    }
}
