package socket

import kotlinx.serialization.json.JsonObject

/**
 * One realtime event: its name (such as "message.new") and its payload.
 */
data class SocketEvent(val name: String, val data: JsonObject)
