/*
 * Resumes a suspended ApkUpdater.downloadApk call: it stores the result, sets the sign bit of
 * label and re-enters downloadApk with itself, wrapping any value other than COROUTINE_SUSPENDED
 * in J2.n_2.
 */
package app.update;

public final class FetchContinuation extends P2.c_2 {

    public Object result;
    public int label;

    public final ApkUpdater owner;

    public FetchContinuation(ApkUpdater owner, P2.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        Object obj = owner.downloadApk(null, 0, null, this);
        return obj == O2.a_2.COROUTINE_SUSPENDED ? obj : new J2.n_2(obj);
    }
}
