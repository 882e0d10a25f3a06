/*
 * Checks safeApiCall over the app's real Retrofit stack against a StubBackend whose access tokens
 * live one second. A session saved in a cookie file carries over to a new jar, and a 401 or a 500
 * becomes a failure of its kind with its status. An expired session comes back as a success when
 * the flag is true and as a 401 when it is false. Each test builds clients through retrofit and
 * shares one temporary cookie file, which stop deletes after stopping the backend.
 */
package network

import auth.AuthApi
import auth.SessionRepository
import com.sun.net.httpserver.HttpServer
import cookie.SessionCookieJar
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import result.ApiResult
import result.AuthErrorKind
import retrofit2.Retrofit
import ru.renvivex.android.core.network.BASE_URL_PROPERTY
import ru.renvivex.android.core.network.NetworkModule
import ru.renvivex.android.data.auth.LoginRequest
import ru.renvivex.android.data.auth.RegisterRequest
import stubs.StubBackend

class SafeApiCallTest {
    /**
     * The one-second access TTL lets the expiry test outlive a token with a 1.2 s sleep.
     */
    private val backend = StubBackend(accessTtlSeconds = 1).start()
    private val cookies = File.createTempFile("cookies", "")

    @After
    fun stop() {
        backend.stop()
        cookies.delete()
    }

    private fun retrofit(jar: SessionCookieJar, baseUrl: String = backend.baseUrl): Retrofit {
        // NetworkModule is given no URL, so the base URL goes into this system property before
        // each build; clients built after a call with another URL use that one.
        System.setProperty(BASE_URL_PROPERTY, baseUrl)
        return NetworkModule.retrofit(NetworkModule.okHttpClient(jar), NetworkModule.json())
    }

    private fun api(jar: SessionCookieJar) = NetworkModule.authApi(retrofit(jar)).also { SessionRepository(it, jar) }

    @Test
    fun callsReachTheStandInAndTheSessionSurvivesARestart() = runBlocking {
        val api = api(SessionCookieJar(cookies))
        val registered = safeApiCall(false) { api.register(RegisterRequest("ann@example.com", "secret123", true)) }
        val userId = (registered as ApiResult.Success).value.userId

        // A second jar over the same file stands for the app starting again: load reads back the
        // cookies that register saved.
        val restarted = SessionCookieJar(cookies).apply { load() }
        assertTrue(restarted.hasSession())
        val session = safeApiCall(true) { api(restarted).fetchSession() }
        assertEquals(userId, (session as ApiResult.Success).value.userId)
        assertEquals("ann@example.com", session.value.email)
    }

    @Test
    fun unauthorizedAndServerErrorsBecomeFailuresOfTheirKind() = runBlocking {
        val api = api(SessionCookieJar(cookies))
        val wrong = safeApiCall(false) { api.login(LoginRequest("nobody@example.com", "secret123")) }
        assertEquals(AuthErrorKind.Unauthorized, (wrong as ApiResult.Failure).error.kind)
        assertEquals(401, wrong.error.status)
        assertEquals("Неверный e-mail или пароль", wrong.error.message)

        // Port 0 picks a free loopback port; the handler answers every path with 500 and no body
        // (length -1).
        val failing = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        failing.createContext("/") { it.sendResponseHeaders(500, -1); it.close() }
        failing.start()
        try {
            val broken = retrofit(SessionCookieJar(cookies), "http://127.0.0.1:${failing.address.port}/").create(AuthApi::class.java)
            val error = (safeApiCall(true) { broken.fetchSession() } as ApiResult.Failure).error
            assertEquals(AuthErrorKind.Server, error.kind)
            assertEquals(500, error.status)
        } finally {
            failing.stop(0)
        }
    }

    @Test
    fun anExpiredSessionIsRefreshedOnceAndTheCallRetried() = runBlocking {
        val api = api(SessionCookieJar(cookies))
        safeApiCall(false) { api.register(RegisterRequest("bob@example.com", "secret123", true)) }
        // 1.2 s is past the one-second access TTL, so this call meets an expired token, and with
        // true it still succeeds.
        Thread.sleep(1_200)
        assertTrue(safeApiCall(true) { api.fetchSession() } is ApiResult.Success)

        // A second wait expires the token again; with false the call fails with status 401.
        Thread.sleep(1_200)
        assertEquals(401, (safeApiCall(false) { api.fetchSession() } as ApiResult.Failure).error.status)
    }
}
