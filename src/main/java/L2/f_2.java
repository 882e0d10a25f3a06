/*
 * Base for a cursor whose fields have these roles: a walks positions in d, b marks the current
 * position or -1 for none, and c holds an expected count or limit. Some methods read d as a
 * ByteBuffer and others as a g_2.
 */
package L2;

import i0.L_2;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

public abstract class f_2 {
    public int a;
    public int b;
    public int c;
    public Object d;

    /**
     * L_2.b is created only by the first construction; later instances reuse it.
     */
    public f_2(){ if (L_2.b == null) L_2.b = new L_2(10);}

    // reads a 16-bit entry at offset i, or 0 when i is out of range
    public int a(int i) {
        // With b=4 and c=6, a(2) reads the short at byte 6, while a(6) returns 0; getShort
        // sign-extends, giving -32768 to 32767.
        return i < this.c ? (int) ((ByteBuffer)this.d).getShort(this.b + i) : 0;
    }

    public void b() {
        if (((g_2)this.d).h != this.c) {
            throw new ConcurrentModificationException();
        }
    }

    public void c(){
        // Skips slots whose g_2.c entry is negative, stopping at f.
        while (this.a < ((g_2)d).f &&
                ((g_2)d).c[this.a] < 0) {
            this.a = this.a + 1;
        }
    }

    public boolean hasNext() {
        return this.a < ((g_2)this.d).f;
    }

    public void remove() {
        this.b();
        // After a removal, b is reset so a second remove fails, and c is re-read from h so the
        // next check in b() passes.
        if (this.b == -1) {
            throw new IllegalStateException("Call next() before removing element from the iterator.");
        } else {
            g_2 m = (g_2)this.d;
            m.b();
            m.l(this.b);
            this.b = -1;
            this.c = ((g_2)this.d).h;
        }
    }

    public f_2(int i) {}
}
