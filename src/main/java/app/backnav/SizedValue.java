/*
 * Immutable holder pairing a position and a count with a content value, each set once in the
 * constructor.
 */
package app.backnav;

public final class SizedValue {

    public final int position;
    public final int count;
    public final W2.d_2 content;

    public SizedValue(int position, int count, W2.d_2 content) {
        this.position = position;
        this.count = count;
        this.content = content;
    }
}
