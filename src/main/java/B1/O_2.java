/*
 * Plain holder of eight public fields, with no behavior of its own.
 */
package B1;

public final class O_2 {
    public boolean a;
    public boolean b;
    public int c;
    public Object d;
    public boolean e;
    public boolean f;
    public int g;
    public int h;
}
