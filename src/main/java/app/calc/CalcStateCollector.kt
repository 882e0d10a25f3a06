package app.calc

import kotlinx.coroutines.CoroutineScope
import z.c_2

private suspend fun CoroutineScope.callRequester(requester: c_2) {
    // Suspends until requester.a returns; null is the only argument.
    requester.a(null)
}
