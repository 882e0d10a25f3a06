/*
 * Suspended-call state for the static MotionEngine.animateTo, which a resume re-enters with the
 * engine and this object.
 */
package motion;

import continuation.ContinuationImpl;

public final class AnimateToContinuation extends ContinuationImpl {
    public final MotionEngine this$0;
    public int label;
    public Object result;

    public AnimateToContinuation(MotionEngine motionEngine, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = motionEngine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The engine goes in as the first argument because animateTo is called statically.
        return MotionEngine.animateTo(this.this$0, null, 0.0f, 0.0f, null, this);
    }
}
