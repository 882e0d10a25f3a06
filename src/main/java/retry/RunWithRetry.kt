package retry

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex

private val running = Mutex()

/**
 * Runs [block] up to three times, waiting 1 s and then 2 s between failed tries; gives null when
 * every try failed. With [dedupe], a call made while another deduped call runs is skipped (null).
 */
suspend fun <T> runWithRetry(dedupe: Boolean = false, block: suspend () -> T): T? {
    if (dedupe && !running.tryLock()) return null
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
        if (dedupe) running.unlock()
    }
}

private const val ATTEMPTS = 3
