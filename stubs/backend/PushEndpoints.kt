package stubs

import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/**
 * The stand-in's push registration endpoints (the app's app.push.PushApi): which user's device
 * holds which token. Nothing is ever pushed.
 */
class PushEndpoints(backend: StubBackend) {
    val devices = ConcurrentHashMap<String, String>()

    init {
        backend.route("POST", "api/push/subscribe") { call ->
            val user = backend.auth.signedIn(call)
            devices[call.string("device_id") ?: throw Refusal(400, "Нет device_id")] = user.id
            Reply(200, buildJsonObject { put("ok", JsonPrimitive(true)) })
        }
        backend.route("POST", "api/push/unsubscribe") { call ->
            backend.auth.signedIn(call)
            devices.remove(call.string("device_id"))
            Reply(200, buildJsonObject { put("ok", JsonPrimitive(true)) })
        }
    }
}
