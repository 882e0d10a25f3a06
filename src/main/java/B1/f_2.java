/*
 * Immutable pair of a String a and an h_2 b, both set once in the constructor.
 */
package B1;

public final class f_2 {
    public final String a;
    public final h_2 b;

    public f_2(String a, h_2 b) {
        this.a = a;
        this.b = b;
    }
}
