package app.attach

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

// Pushes every value of the scale flow into the scale state; never completes normally
class ScaleSyncCoroutine(val scaleFlow: StateFlow<Float>, val scaleState: DurationScale) : suspend (CoroutineScope) -> Nothing {

    override suspend fun invoke(scope: CoroutineScope): Nothing {
        // Collecting a StateFlow never returns, so only cancellation ends this coroutine.
        scaleFlow.collect(SocketEventHandler(0, scaleState))
    }
}
