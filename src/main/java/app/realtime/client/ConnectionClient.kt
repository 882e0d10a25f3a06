package app.realtime.client

import app.attach.ConnectionCallbacks
import io.github.centrifugal.centrifuge.Client
import io.github.centrifugal.centrifuge.DisconnectedEvent
import io.github.centrifugal.centrifuge.EventListener
import io.github.centrifugal.centrifuge.Options
import io.github.centrifugal.centrifuge.ServerPublicationEvent
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import socket.SocketEvent

/**
 * One user's Centrifugo connection. The server subscribes it to the user's channel; each
 * publication is a JSON object {"name": …, "data": {…}} handed to [callbacks] as a SocketEvent.
 * [tracking] runs when the server ends the connection for good.
 */
class ConnectionClient(
    val sessionId: String,
    private val callbacks: ConnectionCallbacks,
    private val tracking: () -> Unit,
) {
    /** The live client; the app's foreground observer connects and disconnects it directly. */
    var client: Client? = null
        private set

    @Synchronized
    fun start(endpoint: String, token: String) {
        client?.disconnect()
        val options = Options().apply {
            setToken(token)
            setName(sessionId)
        }
        client = Client(endpoint, options, object : EventListener() {
            override fun onPublication(client: Client, event: ServerPublicationEvent) {
                val message = runCatching { Json.parseToJsonElement(event.data.decodeToString()).jsonObject }.getOrNull() ?: return
                val name = message["name"]?.jsonPrimitive?.content ?: return
                callbacks.onEvent(SocketEvent(name, message["data"]?.jsonObject ?: JsonObject(emptyMap())))
            }

            override fun onDisconnected(client: Client, event: DisconnectedEvent) {
                // Code 0 is our own disconnect(); any other code is the server's.
                if (event.code != 0) tracking()
            }
        }).also { it.connect() }
    }

    @Synchronized
    fun connect() {
        client?.connect()
    }

    @Synchronized
    fun disconnect() {
        client?.disconnect()
        client = null
    }
}
