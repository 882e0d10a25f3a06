/*
 * A stand-in for the app's own REST backend, which is not in this repository and cannot be had
 * here. It serves the API that the app's Retrofit interfaces call, on a free loopback port, from
 * in-memory state: every answer is computed from the request and that state. The backend's real
 * work (chart computation, AI texts, payments, mail delivery) is not rebuilt; mails are kept in
 * [StubBackend.mails], and payments answer unpaid. The start command and the tests start it.
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** One request as the endpoints see it. */
class Call(val method: String, val path: String, val body: JsonObject, val cookies: Map<String, String>) {
    fun string(key: String): String? = body[key]?.jsonPrimitive?.content
}

/** One answer: a status, a JSON body and cookies to set ("name=value; attributes"). */
class Reply(val status: Int, val body: JsonElement, val setCookies: List<String> = emptyList())

/** A refusal, answered with the backend's {"detail": message} body. */
class Refusal(val status: Int, message: String) : Exception(message)

data class Mail(val to: String, val subject: String, val code: String)

class StubBackend(val accessTtlSeconds: Long = 900) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val routes = mutableMapOf<String, (Call) -> Reply>()
    val mails = CopyOnWriteArrayList<Mail>()
    val auth = AuthEndpoints(this)
    val push = PushEndpoints(this)
    val calc = CalcEndpoints(this)
    val home = HomeEndpoints(this)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun route(method: String, path: String, handler: (Call) -> Reply) {
        routes["$method $path"] = handler
    }

    fun start(): StubBackend {
        server.createContext("/") { exchange -> exchange.use { answer(it) } }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val text = exchange.requestBody.readBytes().decodeToString()
        val cookies = exchange.requestHeaders["Cookie"].orEmpty()
            .flatMap { it.split(';') }
            .map { it.trim().split('=', limit = 2) }
            .filter { it.size == 2 }
            .associate { it[0] to it[1] }
        val path = exchange.requestURI.path.trimStart('/')
        val reply = try {
            val body = if (text.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(text).jsonObject
            val handler = routes["${exchange.requestMethod} $path"] ?: throw Refusal(404, "Not found")
            handler(Call(exchange.requestMethod, path, body, cookies))
        } catch (refusal: Refusal) {
            Reply(refusal.status, buildJsonObject { put("detail", JsonPrimitive(refusal.message)) })
        } catch (e: IllegalArgumentException) {
            Reply(400, buildJsonObject { put("detail", JsonPrimitive("Bad request")) })
        }
        reply.setCookies.forEach { exchange.responseHeaders.add("Set-Cookie", it) }
        exchange.responseHeaders.add("Content-Type", "application/json")
        val bytes = reply.body.toString().encodeToByteArray()
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
