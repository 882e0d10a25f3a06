/*
 * Suspended-call state for MotionEngine.run; on resume it records the result and calls run again,
 * passing itself as the continuation.
 */
package motion;

import continuation.ContinuationImpl;

public final class RunContinuation extends ContinuationImpl {
    public final MotionEngine this$0;
    public int label;
    public Object result;

    public RunContinuation(MotionEngine motionEngine, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = motionEngine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label is set on resume to flag that run is being re-entered with this
        // object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.run(null, 0.0f, null, this);
    }
}
