/*
 * Steps through the slots of c.j by position, keeping the last returned position in a. Because a
 * starts at -1, the first next() reads slot 0, and hasNext() stays true while a + 1 is below
 * c.j.f(). next() sets b, and remove() needs it. remove() then nulls the b field of the current
 * F_2, writes the l.n_2.c marker into nodes.c at that position, moves a back by one and clears b.
 */
package B1;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class H implements Iterator, X2.a_2 {
    public boolean b;
    public final I c;
    public int a;

    public H(I c) {
        this.c = c;
        this.a = -1;
    }

    @Override
    public final boolean hasNext() {
        return this.a + 1 < this.c.j.f();
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        this.b = true;
        return (F_2) this.c.j.g(++this.a);
    }

    @Override
    public final void remove() {
        if (!this.b) {
            throw new IllegalStateException("You must call next() before you can remove an element");
        }
        l.I nodes = this.c.j;
        ((F_2) nodes.g(this.a)).b = null;
        int index = this.a;
        // Mark the slot as deleted unless it already is
        Object[] values = nodes.c;
        Object current = values[index];
        Object deleted = l.n_2.c;
        if (current != deleted) {
            values[index] = deleted;
            // nodes.a is raised only when the slot held something other than the marker, so a
            // second mark of the same slot leaves nodes.a as it was.
            nodes.a = true;
        }
        index--;
        this.a = index;
        this.b = false;
    }
}
