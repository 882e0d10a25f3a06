/*
 * Suspended-call state for MotionEngine.animate; on resume it stores the result and calls animate
 * again with this object as its continuation.
 */
package motion;

import continuation.ContinuationImpl;

import W2.d_2;

public final class AnimateContinuation extends ContinuationImpl {
    public d_2 L$0;
    public final MotionEngine this$0;
    public int label;
    public Object result;

    public AnimateContinuation(MotionEngine motionEngine, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = motionEngine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks that animate is being resumed with this object
        // rather than called fresh.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.animate(null, 0.0f, null, this);
    }
}
