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

/**
 * One request as the endpoints see it: a JSON body, or for a multipart upload its file parts by
 * field name; params are the path's {name} segments of the route.
 */
class Call(
    val method: String,
    val path: String,
    val body: JsonObject,
    val cookies: Map<String, String>,
    val files: Map<String, ByteArray> = emptyMap(),
    val params: Map<String, String> = emptyMap(),
) {
    fun string(key: String): String? = body[key]?.jsonPrimitive?.content
}

/**
 * One answer: a status, a JSON body and cookies to set ("name=value; attributes"); with bytes, those
 * are sent instead of the body, as a JPEG image.
 */
class Reply(val status: Int, val body: JsonElement, val setCookies: List<String> = emptyList(), val bytes: ByteArray? = null)

/** A refusal, answered with the backend's {"detail": message} body. */
class Refusal(val status: Int, message: String) : Exception(message)

data class Mail(val to: String, val subject: String, val code: String)

class StubBackend(val accessTtlSeconds: Long = 900) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val routes = mutableMapOf<String, (Call) -> Reply>()
    val mails = CopyOnWriteArrayList<Mail>()
    val auth = AuthEndpoints(this)
    val push = PushEndpoints(this)
    val profile = ProfileEndpoints(this)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    /** A path segment written {name} matches any one segment, handed over in Call.params. */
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
            val (handler, params) = find(exchange.requestMethod, path) ?: throw Refusal(404, "Not found")
            handler(Call(exchange.requestMethod, path, body, cookies, files, params))
        } catch (refusal: Refusal) {
            Reply(refusal.status, buildJsonObject { put("detail", JsonPrimitive(refusal.message)) })
        } catch (e: IllegalArgumentException) {
            Reply(400, buildJsonObject { put("detail", JsonPrimitive("Bad request")) })
        }
        reply.setCookies.forEach { exchange.responseHeaders.add("Set-Cookie", it) }
        exchange.responseHeaders.add("Content-Type", if (reply.bytes != null) "image/jpeg" else "application/json")
        val bytes = reply.bytes ?: reply.body.toString().encodeToByteArray()
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun find(method: String, path: String): Pair<(Call) -> Reply, Map<String, String>>? {
        routes["$method $path"]?.let { return it to emptyMap() }
        val segments = path.split('/')
        for ((key, handler) in routes) {
            val pattern = key.split(' ', limit = 2)
            val parts = pattern[1].split('/')
            if (pattern[0] != method || parts.size != segments.size || parts.none { it.startsWith('{') }) continue
            val params = mutableMapOf<String, String>()
            val matches = parts.indices.all { i ->
                val part = parts[i]
                if (part.startsWith('{') && part.endsWith('}')) {
                    params[part.trim('{', '}')] = segments[i]
                    true
                } else {
                    part == segments[i]
                }
            }
            if (matches) return handler to params
        }
        return null
    }

    // The file parts of a multipart/form-data body, by field name (their bytes as sent).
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
