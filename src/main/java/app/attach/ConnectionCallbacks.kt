package app.attach

import socket.SocketEvent

/**
 * What a realtime connection hands back to the app: each event it receives.
 */
class ConnectionCallbacks {
    var onEvent: (SocketEvent) -> Unit = {}
}
