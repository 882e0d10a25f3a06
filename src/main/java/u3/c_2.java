/*
 * Final subclass of d_2 that adds no members and exposes two distinct static instances, e and f.
 */
package u3;

public final class c_2 extends d_2 {
    public static final c_2 e = new c_2();
    public static final c_2 f = new c_2();
}
