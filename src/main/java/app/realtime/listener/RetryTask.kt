package app.realtime.listener

import app.realtime.ChatRealtime
import app.realtime.runConnection
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Called when the server closes the connection for good (an expired token, say): after a pause,
 * connects again with a fresh token, as long as the same user is still signed in.
 */
class RetryTask(private val userId: String, private val realtime: ChatRealtime) : () -> Unit {
    override fun invoke() {
        realtime.scope.launch {
            delay(RETRY_DELAY_MS)
            val connection = realtime.connection
            if (realtime.currentUserId == userId && connection != null) runConnection(connection, realtime)
        }
    }

    private companion object {
        const val RETRY_DELAY_MS = 30_000L
    }
}
