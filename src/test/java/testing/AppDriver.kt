package testing

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.attach.StartupChecker
import cookie.SessionCookieJar
import java.io.File
import kotlinx.coroutines.runBlocking
import ru.renvivex.android.MainActivity
import app.realtime.REALTIME_URL_PROPERTY
import ru.renvivex.android.core.network.BASE_URL_PROPERTY
import ru.renvivex.android.core.network.NetworkModule
import ru.renvivex.android.data.auth.LoginRequest
import stubs.AuthEndpoints
import stubs.StubBackend

/**
 * Runs the real app (MainActivity through App and Hilt) in Robolectric against a fresh stand-in
 * backend, and drives it as a user would.
 */
class AppDriver(private val compose: ComposeTestRule) {
    val backend = StubBackend().start()
    val context: Context get() = ApplicationProvider.getApplicationContext()

    init {
        System.setProperty(BASE_URL_PROPERTY, backend.baseUrl)
        System.setProperty(REALTIME_URL_PROPERTY, backend.chat.realtime.url)
    }

    /** A registered user of the stand-in. */
    fun user(email: String, password: String = "secret123"): AuthEndpoints.User =
        AuthEndpoints.User("u-" + email.substringBefore('@'), email, password).also { backend.auth.users[it.id] = it }

    /**
     * Signs [user] in as the app would, so that the app starts signed in; unless [mainChart] is
     * false, with a main chart saved first if they have none (without one the app asks for it).
     */
    fun signedIn(user: AuthEndpoints.User, mainChart: Boolean = true) {
        if (mainChart && backend.calc.primaryChart[user.id] == null) backend.compat.saveChart(user.id, "Основная", "1990-01-01")
        val jar = SessionCookieJar(File(context.filesDir, "session_cookies"))
        val api = NetworkModule.authApi(NetworkModule.retrofit(NetworkModule.okHttpClient(jar), NetworkModule.json()))
        runBlocking { api.login(LoginRequest(user.email, user.password)) }
    }

    /** Marks the first-run intro as seen, or (with false) as not seen yet. */
    fun introSeen(seen: Boolean = true) = runBlocking {
        if (seen) StartupChecker.run(context) else StartupChecker.clear(context)
    }

    fun launch(link: String? = null): ActivityScenario<MainActivity> {
        val intent = Intent(context, MainActivity::class.java)
        link?.let { intent.putExtra(MainActivity.EXTRA_LINK, it) }
        return ActivityScenario.launch(intent)
    }

    fun waitFor(text: String, substring: Boolean = false) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    /** Taps [text] until [shown] is on screen: a load that ends after a tap may put back what it showed. */
    fun clickUntil(text: String, shown: String) = waitUntil {
        runCatching { click(text) }
        compose.onAllNodesWithText(shown).fetchSemanticsNodes().isNotEmpty()
    }

    fun click(text: String, substring: Boolean = false) {
        waitFor(text, substring)
        val node = compose.onAllNodesWithText(text, substring).onFirst()
        // Items below the fold of a scrolling screen are scrolled to first.
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    fun type(field: String, text: String) {
        val node = compose.onNode(hasSetTextAction() and hasText(field))
        runCatching { node.performScrollTo() }
        node.performTextReplacement(text)
    }

    fun stop() = backend.stop()

    /** Waits for something on the stand-in's side, letting the app's main thread run meanwhile. */
    // Each poll also moves the test clock on by a frame: work that an effect resumed from another
    // thread (a decode, a reply) waits in the test's scheduler until a frame runs it.
    fun waitUntil(timeoutMillis: Long = 20_000, condition: () -> Boolean) = compose.waitUntil(timeoutMillis) {
        compose.mainClock.advanceTimeByFrame()
        compose.waitForIdle()
        condition()
    }
    /** One of the app's own APIs, as the [signedIn] user: to set up state the way the app would. */
    fun <T> api(create: (retrofit2.Retrofit) -> T): T {
        val jar = SessionCookieJar(File(context.filesDir, "session_cookies"))
        return create(NetworkModule.retrofit(NetworkModule.okHttpClient(jar), NetworkModule.json()))
    }
}
