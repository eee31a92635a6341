package c.b.b.a.a.e;

/**
 * Stand-in for the ad service's start-up status.
 */
public class b_2 {
}
