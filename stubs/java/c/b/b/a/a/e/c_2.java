package c.b.b.a.a.e;

/**
 * Stand-in for the ad service's listener that hears when the service has started.
 */
public interface c_2 {
    void a(b_2 status);
}
