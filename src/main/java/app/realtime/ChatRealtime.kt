package app.realtime

import app.chat.BlockRepository
import app.realtime.client.ConnectionClient
import io.github.centrifugal.centrifuge.Client
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import retrofit2.Retrofit
import socket.SocketEvent

const val REALTIME_URL_PROPERTY = "realtime.url"

/**
 * The signed-in user's realtime connection (one at a time) and the events it delivers.
 */
@Singleton
class ChatRealtime @Inject constructor(val api: BlockRepository, retrofit: Retrofit) {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val events = MutableSharedFlow<SocketEvent>(extraBufferCapacity = 64)
    var currentUserId: String? = null
    var connection: ConnectionClient? = null

    /** The current connection's client, if any. */
    val session: Client? get() = connection?.client

    /** Centrifugo's WebSocket endpoint: the system property realtime.url, else its path on the backend's host. */
    val endpoint: String = System.getProperty(REALTIME_URL_PROPERTY)
        ?: retrofit.baseUrl().newBuilder().encodedPath("/connection/websocket").build().toString().replaceFirst("http", "ws")

    @Synchronized
    fun disconnect() {
        connection?.disconnect()
        connection = null
        currentUserId = null
    }

    companion object {
        fun generateSessionId(): String = UUID.randomUUID().toString()
    }
}
