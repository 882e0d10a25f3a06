package app.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

// CoroutineScope that cancels its Job when closed.
class CloseableCoroutineScope(override val coroutineContext: CoroutineContext) :
    AutoCloseable, CoroutineScope {
    override fun close() {
        // With no Job in the context, close does nothing.
        coroutineContext[Job]?.cancel()
    }
}
