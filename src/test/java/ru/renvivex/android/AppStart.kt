package ru.renvivex.android

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.printToString
import androidx.compose.ui.semantics.Role
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.platform.app.InstrumentationRegistry
import android.net.Uri
import android.os.Looper
import java.io.File
import kotlin.math.abs
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import app.realtime.REALTIME_URL_PROPERTY
import ru.renvivex.android.core.network.BASE_URL_PROPERTY
import stubs.AuthEndpoints
import stubs.StubBackend
import testing.PickedImages

/**
 * The start command (README): runs MainActivity in Robolectric, the app's host here, through the
 * real Application and Hilt graph, against the stand-in backend (stubs/); prints the texts on
 * screen and writes target/screen.png. The system property start.steps, if given, is the user's
 * input, steps apart by ';': "type:Field=text", "click:Text", "toggle" (the first checkbox, or
 * "toggle:Text" the switch in that text's row),
 * "back", and the verbs the README lists; the screen's texts are printed after each. In a typed
 * text, {mail} stands for the code of the last mail the stand-in recorded and {totp} for the
 * admin's current 2FA code.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// 320 dp wide: in a wider window Robolectric never lets a dialog or sheet holding a text field go idle (robolectric#8460).
@Config(qualifiers = "w320dp-h720dp")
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

    private var admin: String? = null
    private var restarted: ActivityScenario<MainActivity>? = null

    @Test
    fun start() {
        settle()
        printTexts("start")
        for (step in System.getProperty("start.steps").orEmpty().split(';').filter { it.isNotBlank() }) {
            val (verb, argument) = (step.split(':', limit = 2) + "").let { it[0].trim() to it[1] }
            when (verb) {
                // {mail} stands for the code in the last mail the stand-in recorded.
                "type" -> compose.onNode(hasSetTextAction() and hasText(argument.substringBefore('=')))
                    .performTextReplacement(argument.substringAfter('=').replace("{mail}", backend.mails.lastOrNull()?.code.orEmpty())
                        .replace("{totp}", admin?.let { backend.admin.totpSecretOf(it) }?.let { backend.admin.currentCode(it) }.orEmpty()))
                // A text below the fold is scrolled to first.
                "click" -> onTop(argument).also { node -> runCatching { node.performScrollTo() } }.performClick()
                // A control in a row that scrolls sideways inside a scrolling screen, which a click
                // cannot bring into view, is pressed through its click action.
                "press" -> onTop(argument).performSemanticsAction(SemanticsActions.OnClick)
                // A lazy list (the screen's innermost one) is scrolled until the text is in it.
                "scroll" -> compose.onAllNodes(hasScrollAction()).onLast().performScrollToNode(hasText(argument))
                // An item of the bottom bar (a tab), where the screen has a chip of the same text.
                "bar" -> compose.onAllNodes(hasText(argument) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).onFirst().performClick()
                // The first switch or checkbox; "toggle:Text" the one in the row that holds that text.
                "toggle" -> (if (argument.isBlank()) compose.onAllNodes(isToggleable()).onFirst() else toggleBeside(argument)).performClick()
                // The stand-in makes a registered user admin; {totp} is that admin's current 2FA code.
                "admin" -> backend.admin.makeAdmin(argument.trim()).also { admin = argument.trim() }
                // A mail from that address to the admin mailbox, the text its subject and body.
                "mail" -> argument.substringAfter('=').let { backend.admin.deliverMail(argument.substringBefore('='), it, it) }
                // A user's photo waiting for moderation, their request for AI access, a report on a user.
                "photo" -> backend.admin.addQueueItem(argument.trim())
                "ai" -> backend.admin.requestAiAccess(argument.trim())
                "report" -> backend.admin.addReport(argument.substringBefore('='), argument.substringAfter('='), "Спам")
                // An icon button, by its content description (a date picker's mode switch).
                "icon", "tap" -> compose.onAllNodesWithContentDescription(argument).onFirst()
                    .also { node -> runCatching { node.performScrollTo() } }.performClick()
                // The user allows installs from this app on Android's settings page.
                "allow-install" -> shadowOf(current().packageManager).setCanRequestPackageInstalls(true)
                "back" -> current().onBackPressedDispatcher.onBackPressed()
                // A tapped push or deep link ("link:chart:42"): the running activity gets a new
                // intent carrying it.
                "link" -> current().let { activity ->
                    InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity,
                        Intent(activity, MainActivity::class.java).putExtra(MainActivity.EXTRA_LINK, argument))
                }
                "peer", "peer-edit", "peer-invite", "peer-read" -> peerStep(verb, argument.substringBefore('='), argument.substringAfter('=', ""))
                // The stand-in's hook for the backend's own events: an unread notification for the
                // user with this e-mail, "notify:<e-mail>=<title>[|<link>]".
                "notify" -> (argument.substringAfter('=').split('|') + "").let { (title, link) ->
                    backend.settings.notify(argument.substringBefore('='), title, link = link.ifBlank { null })
                }
                // The photo picker answers the app's open request with these image files.
                "pick" -> pick(argument.split(',').map { File(it.trim()) })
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
                // "interest:eve@example.com=ann@example.com": the first user shows interest in the second.
                "interest" -> backend.people.interests += "${userId(argument.substringBefore('='))}>${userId(argument.substringAfter('='))}"
                // The app starts again in a new activity, with new view models; the device's stores
                // stay (the rule's own activity is only stopped: the rule closes it at the end).
                "restart" -> {
                    restarted?.close() ?: compose.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
                    restarted = ActivityScenario.launch(MainActivity::class.java)
                }
                else -> error("unknown step: $step")
            }
            settle()
            printTexts(step)
        }
        val view = current().window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val png = File("target/screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== Screenshot: ${png.absolutePath}")
    }

    // A second user of the stand-in (made if new), in the thread with the app's user (opened if
    // none): "peer" writes the text, "peer-edit" rewrites their last message, "peer-invite"
    // invites to a meeting and "peer-read" reads the thread.
    private fun peerStep(verb: String, email: String, text: String) {
        val peer = backend.auth.users.values.firstOrNull { it.email == email }
            ?: AuthEndpoints.User("u-" + email.substringBefore('@'), email, "secret123").also { backend.auth.users[it.id] = it }
        val thread = backend.chat.openThread(backend.auth.lastSignedIn!!.id, peer.id)
        when (verb) {
            "peer" -> backend.chat.add(thread, peer.id, "text", text, null)
            "peer-edit" -> backend.chat.edit(thread, thread.messages.last { it.senderId == peer.id }, text)
            "peer-invite" -> backend.chat.invite(thread, peer.id, text)
            else -> backend.chat.read(thread, peer.id)
        }
    }

    private fun pick(files: List<File>) {
        val activity = current()
        Robolectric.setupContentProvider(PickedImages::class.java, PickedImages.AUTHORITY)
        val uris = files.map { file ->
            file.copyTo(File(activity.cacheDir, file.name), overwrite = true)
            Uri.parse("content://${PickedImages.AUTHORITY}/${file.name}")
        }
        val data = Intent()
        if (uris.size == 1) {
            data.data = uris[0]
        } else {
            data.clipData = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        }
        val shadow = shadowOf(activity)
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, data)
    }
    // The activity the user sees: the one the last restart launched, else the first.
    private fun current(): MainActivity = restarted?.let { r -> var a: MainActivity? = null; r.onActivity { a = it }; a } ?: compose.activity

    // The match in the topmost window first: a dialog's or a menu's button may repeat a text of the
    // screen behind it.
    private fun onTop(text: String): SemanticsNodeInteraction {
        val onTop = hasText(text) and hasAnyAncestor(isDialog() or isPopup())
        return (if (compose.onAllNodes(onTop).fetchSemanticsNodes().isNotEmpty()) compose.onAllNodes(onTop) else compose.onAllNodesWithText(text)).onFirst()
    }

    // The switch or checkbox in the row that holds [text]: of those in its window, the one nearest to
    // it up or down.
    private fun toggleBeside(text: String): SemanticsNodeInteraction {
        compose.onAllNodesWithText(text, substring = true).onFirst().also { node -> runCatching { node.performScrollTo() } }
        val row = compose.onAllNodesWithText(text, substring = true, useUnmergedTree = true).onFirst().fetchSemanticsNode()
        val toggle = compose.onAllNodes(isToggleable()).fetchSemanticsNodes().filter { it.root == row.root }
            .minBy { abs(it.boundsInWindow.center.y - row.boundsInWindow.center.y) }
        return compose.onNode(SemanticsMatcher("toggle beside $text") { it.id == toggle.id })
    }

    private fun userId(email: String): String = backend.auth.users.values.first { it.email == email.trim() }.id

    private fun printTexts(after: String) {
        // A switch's or checkbox's state is a line of its own, in its place among the texts of its row.
        val texts = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text) or
            SemanticsMatcher.keyIsDefined(SemanticsProperties.ToggleableState), useUnmergedTree = true)
            .fetchSemanticsNodes()
            .flatMap { node ->
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                    listOfNotNull(node.config.getOrNull(SemanticsProperties.ToggleableState)?.let { if (it == ToggleableState.On) "[вкл]" else "[выкл]" })
            }
        println("== Texts on screen after $after")
        texts.forEach(::println)
        // What the app handed to another app (a browser, a share sheet, the package installer).
        val app = shadowOf(current().application)
        generateSequence { app.nextStartedActivity }.toList().reversed()
            .forEach { println("== Started: action=${it.action}, type=${it.type}, uri=${it.data}") }
    }

    // Lets the main looper and the app's network calls settle: until, for half a second, the screen
    // stays the same, no request to the stand-in is in flight, begun or answered, and no work comes
    // back to the main thread (a reply, a file read); or until twenty seconds have passed.
    private fun settle() {
        var last = ""
        var same = 0
        var posted = false
        repeat(80) {
            compose.waitForIdle()
            val received = backend.received.get()
            val answered = backend.answered.get()
            // Every root: the activity's window and any dialog over it.
            val now = compose.onAllNodes(isRoot(), useUnmergedTree = true).printToString() + " $received/$answered"
            same = if (now == last && received == answered && !posted) same + 1 else 0
            if (same == 2) return
            last = now
            Thread.sleep(250)
            posted = !shadowOf(Looper.getMainLooper()).isIdle
            // The screen's own clock moves with the wall clock, so that a snackbar's time runs out.
            compose.mainClock.advanceTimeBy(250)
        }
    }
}
