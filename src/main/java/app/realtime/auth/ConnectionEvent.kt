package app.realtime.auth

import app.realtime.ChatRealtime
import socket.SocketEvent

/**
 * Passes each event of the user's connection on to the chat screens.
 */
class ConnectionEvent(private val realtime: ChatRealtime) : (SocketEvent) -> Unit {
    override fun invoke(event: SocketEvent) {
        realtime.events.tryEmit(event)
    }
}
