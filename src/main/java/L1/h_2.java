package L1;

import i3.s_2;
import i3.t_2;

/**
 * Context element keyed by s_2.a whose A hook receives thrown exceptions.
 */
public final class h_2 extends N2.a_2 implements t_2 {

    public final i_2 b;

    public h_2(i_2 loader) {
        super(s_2.a);
        this.b = loader;
    }

    @Override
    public final void A(Throwable e) {
        // only touches the owner; the exception itself is ignored
        b.getClass();
    }
}
