/*
 * Final subclass of f_2 that adds no members and exposes nine distinct static instances, named e
 * through m.
 */
package u3;

public final class e_2 extends f_2 {
    public static final e_2 e = new e_2();
    public static final e_2 f = new e_2();
    public static final e_2 g = new e_2();
    public static final e_2 h = new e_2();
    public static final e_2 i = new e_2();
    public static final e_2 j = new e_2();
    public static final e_2 k = new e_2();
    public static final e_2 l = new e_2();
    public static final e_2 m = new e_2();
}
