/*
 * Runs as the coroutine that LifecycleStateObserver launches on ON_CREATE. When jobRef holds a
 * scale state, it seeds that state from the application's animation-scale flow and keeps it in
 * sync in a child job. It then runs a RecompositionRunner for the holder in its effect context,
 * with the current context's frame clock. However that ends, the finally block stops the sync job
 * and unregisters the observer.
 */
package app.attach

import android.view.View
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import runtime.FrameClocks
import runtime.RecomposeBlock
import runtime.RecompositionRunner
import runtime.ScopeHolder

class LifecycleCollectCoroutine(
    val jobRef: Ref.ObjectRef<DurationScale?>,
    val holder: ScopeHolder,
    val lifecycle: LifecycleOwner,
    val observer: LifecycleStateObserver,
    val view: View
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var scaleJob: Job? = null
        try {
            val scaleState = jobRef.element
            if (scaleState != null) {
                val scaleFlow = TagUtils.animationScale(view.context.applicationContext)
                // Set before the sync job starts, so the state holds the current scale before any
                // value is collected.
                scaleState.scale.setFloatValue(scaleFlow.value.toFloat())
                scaleJob = scope.launch(block = ScaleSyncCoroutine(scaleFlow, scaleState))
            }
            withContext(
                holder.effectContext,
                RecompositionRunner(holder, RecomposeBlock(holder, null), FrameClocks.frameClockOf(coroutineContext), null)
            )
        } finally {
            scaleJob?.cancel(null)
            lifecycle.lifecycle.removeObserver(observer)
        }
    }
}
