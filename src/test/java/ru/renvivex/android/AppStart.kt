package ru.renvivex.android

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.printToString
import java.io.File
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import app.realtime.REALTIME_URL_PROPERTY
import ru.renvivex.android.core.network.BASE_URL_PROPERTY
import stubs.StubBackend

/**
 * The start command (README): runs MainActivity in Robolectric, the app's host here, through the
 * real Application and Hilt graph, against the stand-in backend (stubs/); prints the texts on
 * screen and writes target/screen.png. The system property start.steps, if given, is the user's
 * input, steps apart by ';': "type:Field=text", "click:Text", "toggle" (the first checkbox),
 * "back"; the screen's texts are printed after each. In a typed text, {mail} stands for the code
 * of the last mail the stand-in recorded.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    companion object {
        private val backend = StubBackend()

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend.start()
            System.setProperty(BASE_URL_PROPERTY, backend.baseUrl)
            System.setProperty(REALTIME_URL_PROPERTY, backend.chat.realtime.url)
            println("== Stand-in backend: ${backend.baseUrl}")
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        settle()
        printTexts("start")
        for (step in System.getProperty("start.steps").orEmpty().split(';').filter { it.isNotBlank() }) {
            val (verb, argument) = (step.split(':', limit = 2) + "").let { it[0].trim() to it[1] }
            when (verb) {
                // {mail} stands for the code in the last mail the stand-in recorded.
                "type" -> compose.onNode(hasSetTextAction() and hasText(argument.substringBefore('=')))
                    .performTextReplacement(argument.substringAfter('=').replace("{mail}", backend.mails.lastOrNull()?.code.orEmpty()))
                // A text below the fold is scrolled to first.
                "click" -> compose.onAllNodesWithText(argument).onFirst()
                    .also { node -> runCatching { node.performScrollTo() } }.performClick()
                "toggle" -> compose.onAllNodes(isToggleable()).onFirst().performClick()
                "back" -> compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                // "chart:ann@example.com=Анна,1990-05-10": a saved chart of a registered user.
                "chart" -> argument.substringAfter('=').split(',').let { (name, date) ->
                    backend.compat.saveChart(userId(argument.substringBefore('=')), name, date)
                }
                // "person:bob@example.com=Борис,1,1988-03-03": another user, with a profile name,
                // gender (1 man, 0 woman) and a saved chart.
                "person" -> argument.substringAfter('=').split(',').let { (name, gender, date) ->
                    val email = argument.substringBefore('=')
                    val user = backend.auth.users.values.firstOrNull { it.email == email }
                        ?: stubs.AuthEndpoints.User("u-" + email.substringBefore('@'), email, "secret123").also { backend.auth.users[it.id] = it }
                    backend.profile.of(user.id).apply { displayName = name; this.gender = gender.toInt() }
                    backend.compat.saveChart(user.id, name, date)
                }
                // "plus:ann@example.com": the user's plan becomes premium (Plus).
                "plus" -> backend.compat.plans[userId(argument)] = "premium"
                else -> error("unknown step: $step")
            }
            settle()
            printTexts(step)
        }
        val view = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val png = File("target/screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== Screenshot: ${png.absolutePath}")
    }

    private fun userId(email: String): String = backend.auth.users.values.first { it.email == email.trim() }.id

    private fun printTexts(after: String) {
        val texts = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes()
            .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
        println("== Texts on screen after $after")
        texts.forEach(::println)
    }

    // Lets the main looper and the app's network calls settle: until the screen stays the same
    // for half a second, or ten seconds have passed.
    private fun settle() {
        var last = ""
        var same = 0
        repeat(40) {
            compose.waitForIdle()
            // Every root: the activity's window and any dialog over it.
            val now = compose.onAllNodes(isRoot(), useUnmergedTree = true).printToString()
            same = if (now == last) same + 1 else 0
            if (same == 2) return
            last = now
            Thread.sleep(250)
        }
    }
}
