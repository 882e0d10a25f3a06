package M

import kotlinx.coroutines.CoroutineScope

/** Coroutine body that runs [M3_2.b] on the captured state. */
class B2_2(val b: M3_2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until b.b() completes; the coroutine ends with it.
        b.b()
    }
}
