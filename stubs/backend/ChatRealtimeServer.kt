/*
 * The stand-in's realtime server: what the app's realtime client (centrifuge-java 0.4.1) expects of
 * Centrifugo, on a free loopback port. A WebSocket (RFC 6455, written here over a ServerSocket)
 * carrying the client protocol's protobuf messages, length-delimited, in binary frames; the
 * messages are the library's own classes (Protocol.Command in, Protocol.Reply out). A client
 * connects with a token from the chat endpoints, is subscribed by the server to its user's channel
 * and gets every event the chat endpoints publish to that user; the server pings every 25 s, as
 * Centrifugo does. Nothing else of Centrifugo (client subscriptions, history, presence) is there.
 */
package stubs

import com.google.protobuf.ByteString
import io.github.centrifugal.centrifuge.internal.protocol.Protocol
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * [userOfToken] tells whose a connection token is (null: not a valid token).
 */
class ChatRealtimeServer(private val userOfToken: (String) -> String?) {
    private class Connection(val socket: Socket, val userId: String, val channel: String) {
        private val out: OutputStream = socket.getOutputStream()

        @Synchronized
        fun send(frameOpcode: Int, payload: ByteArray) {
            out.write(0x80 or frameOpcode)
            when {
                payload.size < 126 -> out.write(payload.size)
                payload.size < 65536 -> { out.write(126); out.write(payload.size shr 8); out.write(payload.size and 0xff) }
                else -> { out.write(127); for (shift in 56 downTo 0 step 8) out.write(((payload.size.toLong() shr shift) and 0xff).toInt()) }
            }
            out.write(payload)
            out.flush()
        }

        fun send(reply: Protocol.Reply) = send(BINARY, ByteArrayOutputStream().also { reply.writeDelimitedTo(it) }.toByteArray())
    }

    private val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    private val connections = CopyOnWriteArrayList<Connection>()
    private val pinger = Executors.newSingleThreadScheduledExecutor { Thread(it, "realtime-ping").apply { isDaemon = true } }

    /** The address the app's realtime client connects to (its realtime.url). */
    val url: String get() = "ws://127.0.0.1:${server.localPort}/connection/websocket"

    init {
        thread(isDaemon = true, name = "realtime-accept") {
            while (!server.isClosed) {
                val socket = runCatching { server.accept() }.getOrNull() ?: break
                thread(isDaemon = true, name = "realtime-connection") { serve(socket) }
            }
        }
        pinger.scheduleAtFixedRate({
            connections.forEach { runCatching { it.send(Protocol.Reply.getDefaultInstance()) } }
        }, PING_SECONDS, PING_SECONDS, TimeUnit.SECONDS)
    }

    /** The user's channel: the one their connection is subscribed to. */
    fun channelOf(userId: String) = "personal:$userId"

    /** Sends one publication (the app's JSON event) to every open connection of the user. */
    fun publish(userId: String, data: String) {
        connections.filter { it.userId == userId }.forEach { connection ->
            val publication = Protocol.Publication.newBuilder().setData(ByteString.copyFromUtf8(data))
            val push = Protocol.Push.newBuilder().setChannel(connection.channel).setPub(publication)
            runCatching { connection.send(Protocol.Reply.newBuilder().setPush(push).build()) }
        }
    }

    /** Whether the user has a connection open. */
    fun connected(userId: String) = connections.any { it.userId == userId }

    fun stop() {
        pinger.shutdownNow()
        server.close()
        connections.forEach { runCatching { it.socket.close() } }
    }

    private fun serve(socket: Socket) {
        var connection: Connection? = null
        socket.use {
            val input = DataInputStream(socket.getInputStream())
            if (!handshake(input, socket.getOutputStream())) return
            try {
                while (true) {
                    val (opcode, payload) = readFrame(input) ?: break
                    when (opcode) {
                        CLOSE -> break
                        PING -> (connection ?: Connection(socket, "", "")).send(PONG, payload)
                        BINARY -> {
                            val commands = ByteArrayInputStream(payload)
                            while (commands.available() > 0) {
                                val command = Protocol.Command.parseDelimitedFrom(commands) ?: break
                                if (command.hasConnect()) {
                                    val userId = userOfToken(command.connect.token)
                                    if (userId == null) {
                                        // Centrifugo's "invalid token": the client does not reconnect with it.
                                        Connection(socket, "", "").send(CLOSE, byteArrayOf((3500 shr 8).toByte(), (3500 and 0xff).toByte()))
                                        return
                                    }
                                    connection = Connection(socket, userId, channelOf(userId)).also { open ->
                                        val result = Protocol.ConnectResult.newBuilder()
                                            .setClient(UUID.randomUUID().toString())
                                            .setVersion("stand-in")
                                            .setPing(PING_SECONDS.toInt())
                                            .putSubs(open.channel, Protocol.SubscribeResult.getDefaultInstance())
                                        open.send(Protocol.Reply.newBuilder().setId(command.id).setConnect(result).build())
                                        connections += open
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (_: Exception) {
                // The client went away.
            } finally {
                connection?.let { connections.remove(it) }
            }
        }
    }

    // The HTTP upgrade: answers 101 with the accept key and the protobuf subprotocol.
    private fun handshake(input: DataInputStream, out: OutputStream): Boolean {
        val headers = mutableMapOf<String, String>()
        var line = readLine(input) ?: return false
        while (true) {
            line = readLine(input) ?: return false
            if (line.isEmpty()) break
            val colon = line.indexOf(':')
            if (colon > 0) headers[line.substring(0, colon).trim().lowercase()] = line.substring(colon + 1).trim()
        }
        val key = headers["sec-websocket-key"] ?: return false
        val accept = Base64.getEncoder().encodeToString(
            MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray())
        )
        out.write(
            ("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n" +
                "Sec-WebSocket-Accept: $accept\r\nSec-WebSocket-Protocol: centrifuge-protobuf\r\n\r\n").toByteArray()
        )
        out.flush()
        return true
    }

    private fun readLine(input: DataInputStream): String? {
        val bytes = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b < 0) return null
            if (b == '\n'.code) return bytes.toString(Charsets.UTF_8).trimEnd('\r')
            bytes.write(b)
        }
    }

    // One client frame (always masked), unmasked; continuation frames are joined to the first.
    private fun readFrame(input: DataInputStream): Pair<Int, ByteArray>? {
        var opcode = -1
        val payload = ByteArrayOutputStream()
        while (true) {
            val first = input.read()
            if (first < 0) return null
            val second = input.readUnsignedByte()
            if (opcode < 0) opcode = first and 0x0f
            var length = (second and 0x7f).toLong()
            if (length == 126L) length = input.readUnsignedShort().toLong()
            if (length == 127L) length = input.readLong()
            val mask = ByteArray(4).also { if (second and 0x80 != 0) input.readFully(it) }
            val data = ByteArray(length.toInt()).also { input.readFully(it) }
            if (second and 0x80 != 0) for (i in data.indices) data[i] = (data[i].toInt() xor mask[i % 4].toInt()).toByte()
            payload.write(data)
            if (first and 0x80 != 0) return opcode to payload.toByteArray()
        }
    }

    private companion object {
        const val BINARY = 0x2
        const val CLOSE = 0x8
        const val PING = 0x9
        const val PONG = 0xA
        const val PING_SECONDS = 25L
    }
}
