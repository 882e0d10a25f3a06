package stubs

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

/**
 * The stand-in's analytics endpoint (the app's app.analytics.AnalyticsApi): it only records the
 * events that arrive, batch by batch, in [batches].
 */
class AnalyticsEndpoints(backend: StubBackend) {
    val batches = CopyOnWriteArrayList<List<JsonObject>>()

    /** The names of every event received so far, in order. */
    val events: List<String> get() = batches.flatten().map { (it["event"] as JsonPrimitive).content }

    init {
        backend.route("POST", "api/analytics/events") { call ->
            val events = call.body["events"]?.jsonArray.orEmpty().map { it.jsonObject }
            batches += events
            Reply(200, buildJsonObject {
                put("ok", JsonPrimitive(true))
                put("accepted", JsonPrimitive(events.size))
            })
        }
    }
}
