package app.analytics

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import network.safeApiCall
import ru.renvivex.android.data.analytics.AnalyticsBatchDto
import ru.renvivex.android.data.analytics.AnalyticsEventDto

/**
 * Collects the app's events and sends them to [AnalyticsApi] in batches: a batch goes out
 * [SEND_DELAY_MS] after its first event, at once when [BATCH_SIZE] events are waiting, and when the
 * app goes to the background.
 */
@Singleton
class AnalyticsTracker @Inject constructor(private val api: AnalyticsApi) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val pending = mutableListOf<AnalyticsEventDto>()
    // The delayed send of the waiting events, while one is pending.
    private var delayed: Job? = null

    fun track(event: String, props: Map<String, Any?>) {
        val dto = AnalyticsEventDto(event, props.mapValues { (_, value) -> value.toJson() }, ts = System.currentTimeMillis())
        synchronized(pending) {
            pending += dto
            if (pending.size >= BATCH_SIZE || event == "app_background") {
                delayed?.cancel()
                delayed = null
                scope.launch { flush() }
            } else if (delayed == null) {
                delayed = scope.launch {
                    delay(SEND_DELAY_MS)
                    synchronized(pending) { delayed = null }
                    flush()
                }
            }
        }
    }

    private suspend fun flush() {
        val batch = synchronized(pending) { pending.toList().also { pending.clear() } }
        if (batch.isNotEmpty()) safeApiCall { api.send(AnalyticsBatchDto(batch)) }
    }

    private fun Any?.toJson(): JsonElement = when (this) {
        null -> JsonNull
        is Number -> JsonPrimitive(this)
        is Boolean -> JsonPrimitive(this)
        else -> JsonPrimitive(toString())
    }

    private companion object {
        const val BATCH_SIZE = 20
        const val SEND_DELAY_MS = 2_000L
    }
}
