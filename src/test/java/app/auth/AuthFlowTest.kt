/*
 * Signs in, registers, resets a password, restores a session from saved cookies, signs out and
 * resends the verification mail, all by driving MainActivity under Robolectric against a
 * StubBackend. Each test instance starts its own backend, and setUp points the app at it through a
 * system property. It then seeds user u1 with a chart. Tests launch the activity, find Compose
 * nodes by their visible text and wait up to 20 seconds for the text that proves each step. Some
 * then read the backend's state, such as its list of sent mails.
 */
package app.auth

import android.content.Intent
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cookie.SessionCookieJar
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.renvivex.android.MainActivity
import ru.renvivex.android.core.network.BASE_URL_PROPERTY
import ru.renvivex.android.core.network.NetworkModule
import ru.renvivex.android.data.auth.LoginRequest
import stubs.AuthEndpoints
import stubs.StubBackend

@RunWith(RobolectricTestRunner::class)
class AuthFlowTest {
    /**
     * The empty rule starts no activity of its own: each test starts MainActivity through
     * ActivityScenario, and the rule then reaches that activity's Compose content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * JUnit makes a new instance for each test, so each test gets a backend that is already
     * started, with empty state; stop shuts it down afterwards.
     */
    private val backend = StubBackend().start()

    @Before
    fun pointTheAppAtTheStandIn() {
        // This must run before launch, so that the app's network module builds its client against
        // this backend's URL.
        System.setProperty(BASE_URL_PROPERTY, backend.baseUrl)
        // The email and password "secret123" here are the credentials the sign-in tests type.
        backend.auth.users["u1"] = AuthEndpoints.User("u1", "ann@example.com", "secret123")
        // With a saved chart, signing in as u1 should not stop at the main-chart form. The freshly
        // registered user in registerNeedsTheConsent does stop there.
        backend.compat.saveChart("u1", "Анна", "1990-05-10")
    }

    @After
    fun stop() = backend.stop()

    /**
     * With no link, the intent carries no EXTRA_LINK at all. A link such as "account" names the
     * screen to open once the user is signed in.
     */
    private fun launch(link: String? = null) {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        link?.let { intent.putExtra(MainActivity.EXTRA_LINK, it) }
        ActivityScenario.launch<MainActivity>(intent)
    }

    /**
     * The match is on the whole text. The wait throws once 20 000 ms pass with no matching node,
     * which fails the test.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Matches the single editable node whose text includes the field's label. onNode fails if no
     * node or several nodes match.
     */
    private fun type(field: String, text: String) =
        compose.onNode(hasSetTextAction() and hasText(field)).performTextReplacement(text)

    private fun signIn(email: String, password: String) {
        // The button's text is used as the sign that the auth screen is ready for typing.
        waitFor("Войти")
        type("Email", email)
        type("Пароль", password)
        compose.onNodeWithText("Войти").performClick()
    }

    @Test
    fun signInReachesTheSignedInGraph() {
        launch()
        signIn("ann@example.com", "secret123")
        waitFor("Аккаунт")
    }

    @Test
    fun aWrongPasswordShowsTheServersErrorAndBadInputKeepsTheButtonDisabled() {
        launch()
        waitFor("Войти")
        // "ann@example" has no dot after the @, so the form should keep the sign-in button
        // disabled.
        type("Email", "ann@example")
        type("Пароль", "secret123")
        compose.onNodeWithText("Войти").assertIsNotEnabled()
        // signIn replaces both fields, so the bad email typed above is gone before the server is
        // asked.
        signIn("ann@example.com", "wrong-password")
        waitFor("Неверный e-mail или пароль")
    }

    @Test
    fun registerNeedsTheConsent() {
        launch()
        waitFor("Войти")
        compose.onNodeWithText("Нет аккаунта? Зарегистрироваться").performClick()
        type("Email", "bob@example.com")
        type("Пароль", "Secret-123")
        // With email and password filled, only the consent is still missing, so the button must
        // still be disabled here.
        compose.onNodeWithText("Зарегистрироваться").assertIsNotEnabled()
        // The first toggleable node on the register form is taken to be the consent checkbox.
        compose.onAllNodes(isToggleable()).onFirst().performClick()
        compose.onNodeWithText("Зарегистрироваться").assertIsEnabled().performClick()
        // A new user has no main chart yet: the app asks for it first.
        waitFor("Сохранить и продолжить")
    }

    @Test
    fun aMailedCodeResetsThePassword() {
        launch()
        waitFor("Войти")
        compose.onNodeWithText("Забыли пароль?").performClick()
        type("Email", "ann@example.com")
        compose.onNodeWithText("Отправить письмо").performClick()
        waitFor("Код из письма")
        // The code is read from the most recent mail the backend recorded, which is the reset mail
        // sent just above.
        type("Код из письма", backend.mails.last().code)
        type("Новый пароль", "new-secret-1")
        compose.onNodeWithText("Сохранить пароль").performClick()
        signIn("ann@example.com", "new-secret-1")
        waitFor("Аккаунт")
    }

    @Test
    fun aRestartWithSavedCookiesRestoresTheSession() {
        // This is the cookie file in the app's filesDir that the test expects the app to read at
        // start.
        val cookies = File(ApplicationProvider.getApplicationContext<android.content.Context>().filesDir, "session_cookies")
        val jar = SessionCookieJar(cookies)
        // This client is built from the app's own NetworkModule parts, with the jar on that file,
        // so the login's cookies end up where the app will look for them.
        val api = NetworkModule.authApi(NetworkModule.retrofit(NetworkModule.okHttpClient(jar), NetworkModule.json()))
        // login is a suspend call, so it runs blocking before the activity is launched.
        runBlocking { api.login(LoginRequest("ann@example.com", "secret123")) }
        launch()
        // Reaching the account tab without signIn shows that the session came from the saved
        // cookies.
        waitFor("Аккаунт")
    }

    @Test
    fun signOutReturnsToTheAuthScreen() {
        launch()
        signIn("ann@example.com", "secret123")
        waitFor("Аккаунт")
        compose.onNodeWithText("Аккаунт").performClick()
        compose.onNodeWithText("Выйти").performClick()
        waitFor("Вход")
    }

    @Test
    fun theVerificationMailIsSentAgain() {
        launch()
        signIn("ann@example.com", "secret123")
        waitFor("Аккаунт")
        compose.onNodeWithText("Аккаунт").performClick()
        compose.onNodeWithText("Email не подтверждён. Отправить письмо снова").performClick()
        waitFor("Письмо отправлено")
        // The resent mail must be the last one the backend recorded, and it must be addressed to
        // the signed-in user.
        assertEquals("ann@example.com", backend.mails.last().to)
    }

    @Test
    fun aLinkThatArrivedWhileSignedOutOpensAfterSignIn() {
        // The link arrives while no one is signed in; "Сессия" appearing after sign-in shows that
        // the account screen was opened from it.
        launch(link = "account")
        signIn("ann@example.com", "secret123")
        waitFor("Сессия")
    }
}
