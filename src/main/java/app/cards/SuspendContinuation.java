/*
 * Continuation object for IcebreakersViewModel.loadSummary. When resumed, it records the result,
 * sets the sign bit of label, and calls loadSummary again with the same view model, two null
 * arguments and itself as the continuation.
 */
package app.cards;

public final class SuspendContinuation extends P2.c_2 {
    public IcebreakersViewModel self;
    public Object extra;
    public String tag;
    public final IcebreakersViewModel this$0;
    public int label;
    public Object result;

    public SuspendContinuation(IcebreakersViewModel icebreakersViewModel, P2.c_2 continuation) {
        super(continuation);
        this.this$0 = icebreakersViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORs in the sign bit and keeps the low bits. For example, label 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return IcebreakersViewModel.loadSummary(this.this$0, null, null, this);
    }
}
