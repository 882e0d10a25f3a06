package retry

import kotlinx.coroutines.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.delay

// The call sites (their blocks' classes) of the deduped calls now running.
private val running = ConcurrentHashMap.newKeySet<Class<*>>()

/**
 * Runs [block] up to three times, waiting 1 s and then 2 s between failed tries; gives null when
 * every try failed. With [dedupe], a call made while another deduped call from the same call site
 * runs is skipped (null); calls from other sites (a subscribe and an unsubscribe) both run.
 */
suspend fun <T> runWithRetry(dedupe: Boolean = false, block: suspend () -> T): T? {
    if (dedupe && !running.add(block.javaClass)) return null
    try {
        repeat(ATTEMPTS) { attempt ->
            try {
                return block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                if (attempt < ATTEMPTS - 1) delay(1_000L shl attempt)
            }
        }
        return null
    } finally {
        if (dedupe) running.remove(block.javaClass)
    }
}

private const val ATTEMPTS = 3
