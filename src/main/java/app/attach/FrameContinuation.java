/*
 * Frame callback that, when the frame arrives, calls a block with the frame time in nanoseconds
 * and resumes a suspended continuation with the block's result, or with a failure result if the
 * block throws.
 */
package app.attach;

import android.view.Choreographer;

import app.ui.compose.ComposeHelpers;

import coroutine.ResumableContinuation;

import kotlin.jvm.functions.Function1;

import state.FrameSignal;

public final class FrameContinuation implements Choreographer.FrameCallback {
    /**
     * 0 when built by the constructor taking a clock, 1 otherwise; doFrame switches on it, and
     * both branches resume the continuation the same way.
     */
    public final int mode;

    public final ResumableContinuation continuation;
    public final Function1 block;
    public FrameContinuation(ResumableContinuation continuation, FrameClock clock, Function1 block) {
        this.mode = 0;
        this.continuation = continuation;
        this.block = block;
    }
    public FrameContinuation(Function1 block, ResumableContinuation continuation) {
        this.mode = 1;
        this.continuation = continuation;
        this.block = block;
    }

    @Override // android.view.Choreographer.FrameCallback
    public final void doFrame(long frameTimeNanos) {
        switch (this.mode) {
            case 0: {
                Object result;
                ResumableContinuation continuation = this.continuation;
                Function1 block = this.block;
                // Catching every Throwable means the continuation is resumed even when the block
                // fails; otherwise the suspended caller would never be resumed by this callback.
                try {
                    result = block.invoke(Long.valueOf(frameTimeNanos));
                } catch (Throwable th) {
                    result = ComposeHelpers.toFailureResult(th);
                }
                continuation.resumeWith(result);
                return;
            }
            default: {
                ResumableContinuation continuation = this.continuation;
                Function1 block = this.block;
                Object result;
                FrameSignal signal = FrameSignal.INSTANCE;
                try {
                    result = block.invoke(Long.valueOf(frameTimeNanos));
                } catch (Throwable th) {
                    result = ComposeHelpers.toFailureResult(th);
                }
                continuation.resumeWith(result);
                return;
            }
        }
    }
}
