/*
 * Drives a recomposition holder and an optional pausable clock from lifecycle events. ON_CREATE
 * launches LifecycleCollectCoroutine and hands it this observer so it can unregister itself when
 * it ends. ON_START opens the clock's latch and unpauses the holder, ON_STOP closes the latch and
 * pauses the holder, and ON_DESTROY cancels the holder; other events are ignored.
 */
package app.attach

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import runtime.ScopeHolder

class LifecycleStateObserver(
    val scope: CoroutineScope,
    val jobHolder: PausableClock?,
    val holder: ScopeHolder,
    val jobRef: Ref.ObjectRef<DurationScale?>,
    val view: View
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        var continuation: CancellableContinuation<Unit>? = null
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                scope.launch(
                    start = CoroutineStart.DEFAULT,
                    block = LifecycleCollectCoroutine(jobRef, holder, source, this, view)
                )
            }
            Lifecycle.Event.ON_START -> {
                val clock = jobHolder
                if (clock != null) {
                    val latch = clock.latch
                    synchronized(latch.lock) {
                        // JVM monitors are reentrant, so re-entering latch.lock while already
                        // holding it does not block.
                        val open = synchronized(latch.lock) {
                            latch.open
                        }
                        if (!open) {
                            // Swap in the spare list, then resume and clear the waiting continuations
                            val awaiters = latch.awaiters
                            latch.awaiters = latch.spare
                            latch.spare = awaiters
                            latch.open = true
                            // The lists alternate roles: later continuations go to the list
                            // installed as awaiters, while the old one is drained here and, once
                            // cleared, serves as the next spare.
                            for (i in 0 until awaiters.size) {
                                awaiters[i].resume(Unit)
                            }
                            awaiters.clear()
                        }
                    }
                }
                synchronized(holder.lock) {
                    if (holder.paused) {
                        holder.paused = false
                        // pendingWork is taken only when the holder was paused, so a repeated
                        // ON_START resumes nothing.
                        continuation = holder.pendingWork()
                    }
                }
                // Resumed after holder.lock is released, so the resume call happens outside the
                // lock.
                continuation?.resume(Unit)
            }
            Lifecycle.Event.ON_STOP -> {
                val clock = jobHolder
                if (clock != null) {
                    synchronized(clock.latch.lock) {
                        clock.latch.open = false
                    }
                }
                synchronized(holder.lock) {
                    // ON_STOP closes the latch and sets the paused flag. Work continues once the
                    // next ON_START reopens the latch and clears the flag.
                    holder.paused = true
                }
            }
            Lifecycle.Event.ON_DESTROY -> {
                // Only the holder is cancelled here; the observer is removed in
                // LifecycleCollectCoroutine's finally block.
                holder.cancel()
            }
            else -> {
            }
        }
    }
}
