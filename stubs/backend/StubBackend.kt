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
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * One request as the endpoints see it: a JSON body, or for a multipart upload its file parts by
 * field name in [files]; [params] holds the route's `{name}` path segments, [query] the query
 * string's parameters, [headers] the headers (names in lower case).
 */
class Call(
    val method: String,
    val path: String,
    val body: JsonObject,
    val cookies: Map<String, String>,
    val params: Map<String, String> = emptyMap(),
    val query: Map<String, String> = emptyMap(),
    val headers: Map<String, String> = emptyMap(),
    val files: Map<String, ByteArray> = emptyMap(),
) {
    fun string(key: String): String? = body[key]?.jsonPrimitive?.content
}

/**
 * One answer: a status, a JSON body and cookies to set ("name=value; attributes"); with bytes, a
 * file (of [type]) instead of the JSON body.
 */
class Reply(
    val status: Int,
    val body: JsonElement,
    val setCookies: List<String> = emptyList(),
    val bytes: ByteArray? = null,
    val type: String = "application/json",
)

/** A refusal, answered with the backend's {"detail": message} body. */
class Refusal(val status: Int, message: String) : Exception(message)

/** A mail as sent: the code it carries (a verification or reset mail's) and its text (a reply's). */
data class Mail(val to: String, val subject: String, val code: String, val text: String = "")

class StubBackend(val accessTtlSeconds: Long = 900) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val routes = mutableMapOf<String, (Call) -> Reply>()
    val mails = CopyOnWriteArrayList<Mail>()
    val auth = AuthEndpoints(this)
    val push = PushEndpoints(this)
    val analytics = AnalyticsEndpoints(this)
    val content = ContentEndpoints(this)
    val billing = BillingEndpoints(this)
    val update = UpdateEndpoints(this)
    val compat = CompatEndpoints(this)
    val people = PeopleEndpoints(this)
    val chat = ChatEndpoints(this)
    val admin = AdminEndpoints(this)
    val settings = SettingsEndpoints(this)
    val profile = ProfileEndpoints(this)
    val calc = CalcEndpoints(this)
    val home = HomeEndpoints(this)

    /** Requests received and requests answered so far: while they differ, one is in flight. */
    val received = AtomicInteger()
    val answered = AtomicInteger()

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    /** Registers a handler; a path segment written `{name}` matches any one segment. */
    fun route(method: String, path: String, handler: (Call) -> Reply) {
        routes["$method $path"] = handler
    }

    // The handler for a request and the path segments its `{name}` parts matched.
    private fun match(method: String, path: String): Pair<(Call) -> Reply, Map<String, String>>? {
        routes["$method $path"]?.let { return it to emptyMap() }
        val segments = path.split('/')
        for ((key, handler) in routes) {
            val pattern = key.substringAfter(' ').split('/')
            if (key.substringBefore(' ') != method || pattern.size != segments.size) continue
            if (pattern.indices.all { pattern[it] == segments[it] || pattern[it].startsWith('{') }) {
                return handler to pattern.indices.filter { pattern[it].startsWith('{') }
                    .associate { pattern[it].trim('{', '}') to segments[it] }
            }
        }
        return null
    }

    fun start(): StubBackend {
        server.createContext("/") { exchange ->
            received.incrementAndGet()
            try { exchange.use { answer(it) } } finally { answered.incrementAndGet() }
        }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val raw = exchange.requestBody.readBytes()
        val contentType = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        val files = if (contentType.startsWith("multipart/form-data")) multipartFiles(raw, contentType) else emptyMap()
        val text = if (files.isEmpty()) raw.decodeToString() else ""
        val cookies = exchange.requestHeaders["Cookie"].orEmpty()
            .flatMap { it.split(';') }
            .map { it.trim().split('=', limit = 2) }
            .filter { it.size == 2 }
            .associate { it[0] to it[1] }
        val path = exchange.requestURI.path.trimStart('/')
        val reply = try {
            val body = if (text.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(text).jsonObject
            val (handler, params) = match(exchange.requestMethod, path) ?: throw Refusal(404, "Not found")
            val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
                .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
            handler(Call(exchange.requestMethod, path, body, cookies, params, query, headers, files))
        } catch (refusal: Refusal) {
            Reply(refusal.status, buildJsonObject { put("detail", JsonPrimitive(refusal.message)) })
        } catch (e: IllegalArgumentException) {
            Reply(400, buildJsonObject { put("detail", JsonPrimitive("Bad request")) })
        }
        reply.setCookies.forEach { exchange.responseHeaders.add("Set-Cookie", it) }
        exchange.responseHeaders.add("Content-Type", reply.type)
        val bytes = reply.bytes ?: reply.body.toString().encodeToByteArray()
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun multipartFiles(raw: ByteArray, contentType: String): Map<String, ByteArray> {
        val boundary = "--" + contentType.substringAfter("boundary=").trim('"')
        // ISO-8859-1 maps each byte to one char, so indices in the text are indices in raw.
        val text = String(raw, Charsets.ISO_8859_1)
        val files = mutableMapOf<String, ByteArray>()
        var start = text.indexOf(boundary)
        while (start >= 0) {
            val next = text.indexOf(boundary, start + boundary.length)
            if (next < 0) break
            val part = start + boundary.length + 2
            val headersEnd = text.indexOf("\r\n\r\n", part)
            if (headersEnd in part until next) {
                val name = Regex("name=\"([^\"]*)\"").find(text.substring(part, headersEnd))?.groupValues?.get(1)
                if (name != null) files[name] = raw.copyOfRange(headersEnd + 4, next - 2)
            }
            start = next
        }
        return files
    }
}
