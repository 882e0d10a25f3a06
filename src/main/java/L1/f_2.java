/*
 * Holds the saved state of a suspended call into i_2.a; on resume it stores the result in f, sets
 * the sign bit of h and re-enters i_2.a with g and itself.
 */
package L1;

import android.graphics.Bitmap;

public final class f_2 extends P2.c_2 {

    public i_2 a;
    public W1.a_2 b;
    public W1.i_2 c;
    public c_2 d;
    public Bitmap e;
    public Object f;
    public int h;

    public final i_2 g;

    public f_2(i_2 outer, P2.c_2 completion) {
        super(completion);
        this.g = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.f = result;
        // flag the continuation as resumed
        this.h |= Integer.MIN_VALUE;
        return i_2.a(g, null, 0, this);
    }
}
