/*
 * Keeps the session cookies in a list guarded by the jar's monitor and rewrites the file after
 * each response that sets cookies. The file is read once, on first use by OkHttp or by load(),
 * which can run beforehand off the main thread. A cookie is identified by name, domain and path;
 * expired ones are dropped on save and filtered out on request.
 */
package cookie

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * The backend's session lives in its cookies; this jar keeps them in memory and in [file], so a
 * session survives a restart. Each line of the file is a cookie's origin URL, a tab, and the
 * cookie in Set-Cookie form.
 */
class SessionCookieJar(private val file: File) : CookieJar {
    /**
     * Each cookie keeps the URL that set it, since Cookie.parse needs that URL when the file is
     * read back.
     */
    private val cookies = mutableListOf<Pair<HttpUrl, Cookie>>()
    private var loaded = false

    @Synchronized
    fun isLoaded(): Boolean = loaded

    /**
     * Reads the file on the IO dispatcher, so the first request does not have to read it on its
     * own thread.
     */
    suspend fun load() = withContext(Dispatchers.IO) { ensureLoaded() }

    @Synchronized
    fun hasSession(): Boolean = cookies.any { (_, cookie) -> cookie.expiresAt > System.currentTimeMillis() }

    @Synchronized
    fun clear() {
        cookies.clear()
        // loaded stays true, so the deleted file is not looked for again and the jar starts empty.
        file.delete()
    }

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        ensureLoaded()
        for (cookie in cookies) {
            // A newer cookie replaces the one with the same name, domain and path; an already
            // expired one, as sent to delete a cookie, only removes it.
            this.cookies.removeAll { (_, old) -> old.name == cookie.name && old.domain == cookie.domain && old.path == cookie.path }
            if (cookie.expiresAt > System.currentTimeMillis()) this.cookies += url to cookie
        }
        file.parentFile?.mkdirs()
        // The whole file is rewritten each time, one line per kept cookie.
        file.writeText(this.cookies.joinToString("") { (origin, cookie) -> "$origin\t$cookie\n" })
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        ensureLoaded()
        val now = System.currentTimeMillis()
        return cookies.map { it.second }.filter { it.expiresAt > now && it.matches(url) }
    }

    @Synchronized
    private fun ensureLoaded() {
        if (loaded) return
        // Set before reading, so a read that throws is not retried on later calls.
        loaded = true
        if (!file.exists()) return
        for (line in file.readLines()) {
            val origin = line.substringBefore('\t').toHttpUrl()
            // Lines that fail to parse are skipped, and of two lines for the same cookie the first
            // wins; expired cookies read here stay in the list until a save drops them.
            val cookie = Cookie.parse(origin, line.substringAfter('\t')) ?: continue
            if (cookies.none { (_, kept) -> kept.name == cookie.name && kept.domain == cookie.domain && kept.path == cookie.path }) {
                cookies += origin to cookie
            }
        }
    }
}
