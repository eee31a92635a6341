package c.b.b.a.a;

import android.content.Context;

import c.b.b.a.f.a.Cca;

/**
 * Stand-in for the ad service's interstitial ad. There is no ad network here: a load request is
 * taken, and no ad ever becomes loaded, so there is never one to show.
 */
public class i_2 {
    public final Interstitial a = new Interstitial();
    public String unitId;

    public i_2(Context context) {
    }

    public void a(String unitId) {
        this.unitId = unitId;
    }

    public static class Interstitial {
        public Cca request;
        public boolean loaded;
        public int shown;

        public void a(Cca request) {
            this.request = request;
        }

        public boolean b() {
            return loaded;
        }

        public void c() {
            if (loaded) {
                loaded = false;
                shown++;
            }
        }
    }
}
