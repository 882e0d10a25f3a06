/*
 * Final subclass of k that adds no members and has four distinct static instances, e, f, g and h.
 */
package u3;

public final class j_2 extends k {
    public static final j_2 e = new j_2();
    public static final j_2 f = new j_2();
    public static final j_2 g = new j_2();
    public static final j_2 h = new j_2();
}
