/*
 * Final subclass of i_2 that adds no members and has two distinct static instances, e and f.
 */
package u3;

public final class h_2 extends i_2 {
    public static final h_2 e = new h_2();
    public static final h_2 f = new h_2();
}
