/*
 * Drives the signed-in shell end to end through AppDriver and its backend. Each test seeds the
 * backend, signs ann in and sets the intro flag, then launches the activity, optionally with a
 * link. It then checks the result through on-screen text, the activity's view models or the
 * backend's recorded state. Backend seeding always comes before the launch, so the first screen
 * loads it.
 */
package app.navigation

import android.content.Intent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.chat.ChatBadgeViewModel
import androidx.test.espresso.Espresso
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppDriver

/**
 * The signed-in shell through the real graph: the bottom bar's badge, links, the foreground
 * observer and analytics, the first-run intro and the content pages.
 */
@RunWith(RobolectricTestRunner::class)
class ShellTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * JUnit builds a new instance for each test, so every test gets its own driver and its own
     * ann.
     */
    private val app = AppDriver(compose)
    private val ann = app.user("ann@example.com")

    @After
    fun stop() = app.stop()

    /**
     * Both steps must come before launch. Passing false instead, as the intro test does, makes the
     * first screen the intro rather than home.
     */
    private fun signedInWithIntroSeen() {
        app.signedIn(ann)
        app.introSeen()
    }

    @Test
    fun theMessagesItemShowsTheUnreadCount() {
        val bob = app.user("bob@example.com")
        val thread = app.backend.chat.openThread(ann.id, bob.id)
        // Two unread messages from bob, which is why the badge is awaited at exactly 2.
        app.backend.chat.add(thread, bob.id, "text", "Привет", null)
        app.backend.chat.add(thread, bob.id, "text", "Как дела?", null)
        signedInWithIntroSeen()
        val scenario = app.launch()
        app.waitFor("Сообщения")
        // The bar's icons carry no semantics of their own (the item's label speaks for them), so
        // the count is read where the bar reads it: the activity's badge view model.
        var badge: ChatBadgeViewModel? = null
        scenario.onActivity { badge = ViewModelProvider(it)[ChatBadgeViewModel::class.java] }
        // The value is polled until it matches, because the count arrives asynchronously after
        // launch.
        app.waitUntil { badge!!.unreadCount.value == 2 }
    }

    @Test
    fun aNotificationLinkOpensItsScreenAndTappedLinksTheirRouteOrTheBrowser() {
        signedInWithIntroSeen()
        // The link is passed at launch as a notification would pass it, so the answers screen
        // opens without any tap.
        app.launch(link = "faq")
        app.waitFor("Вопросы и ответы")
        // An answer opens with a tap on its card. The first answer's link is a site page the app
        // has no screen for: it opens in the browser.
        app.click("С чего начать", substring = true)
        app.click("Открыть")
        // The browser intent is read back from Robolectric's record of started activities rather
        // than from any screen.
        val browser = shadowOf(app.context as android.app.Application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // The path is resolved against the backend's base URL, so the expected address is built
        // the same way.
        assertEquals(app.backend.baseUrl + "setup-chart", browser.dataString)
        // The second one names a blog article, which opens in the app.
        app.click("Что такое Ба Цзы простыми словами?", substring = true)
        app.click("Читать в блоге")
        app.waitFor("Четыре столпа", substring = true)
    }

    @Test
    fun aLinkAlreadyOpenedIsNotOpenedAgainWhenTheActivityIsRecreated() {
        signedInWithIntroSeen()
        val scenario = app.launch(link = "faq")
        app.waitFor("Вопросы и ответы")
        Espresso.pressBack()
        app.waitFor("Узнать больше о Ба Цзы")
        // Recreation replays the launch intent, so a link handled twice would reopen the answers
        // screen over home.
        scenario.recreate()
        app.waitFor("Узнать больше о Ба Цзы")
        // This waits until every backend request has been answered, so a late reopening would
        // already be on screen before the check below.
        app.waitUntil { app.backend.received.get() == app.backend.answered.get() }
        assertTrue(compose.onAllNodesWithText("Вопросы и ответы").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun theForegroundObserverAndScreenViewsReachTheAnalyticsApi() {
        signedInWithIntroSeen()
        val scenario = app.launch()
        app.waitFor("Главная")
        // CREATED stops the activity, which the foreground observer reports as going to the
        // background.
        scenario.moveToState(Lifecycle.State.CREATED)
        app.waitUntil { "app_background" in app.backend.analytics.events }
        scenario.moveToState(Lifecycle.State.RESUMED)
        // Launch gives one app_foreground and resuming gives a second, hence at least 2.
        app.waitUntil { app.backend.analytics.events.count { it == "app_foreground" } >= 2 }
        assertTrue("screen_view" in app.backend.analytics.events)
    }

    @Test
    fun theIntroShowsOnceSkippingItTellsWhereToFindItAndHomeShowsItAgain() {
        app.signedIn(ann)
        app.introSeen(false)
        val first = app.launch()
        app.waitFor("Ваша карта Ба Цзы (1/4)")
        app.click("Пропустить")
        app.waitFor("Посмотреть введение можно", substring = true)
        // Closing and launching again checks that skipping is remembered, not only hidden for this
        // session.
        first.close()
        app.launch()
        app.waitFor("Главная")
        assertTrue(compose.onAllNodesWithText("Пропустить").fetchSemanticsNodes().isEmpty())
        // Home's "Узнать больше" block: "Введение" shows it again.
        app.click("Введение")
        app.waitFor("Ваша карта Ба Цзы (1/4)")
    }

    @Test
    fun theBarsHomeItemReturnsHomeFromAScreenOpenedOnHome() {
        signedInWithIntroSeen()
        app.launch()
        app.click("Расчёт")
        app.waitFor("Рассчитать карту")
        // Several nodes read "Главная", so the Tab role picks the bottom bar's item.
        compose.onNode(hasText("Главная") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
        app.waitFor("Узнать больше о Ба Цзы")
    }

    @Test
    fun theAcademyRecordsACompletedLessonAndShowsTheProgress() {
        signedInWithIntroSeen()
        app.launch(link = "academy:intro")
        app.waitFor("Сколько столпов в карте?", substring = true)
        app.click("Четыре")
        app.click("Проверить")
        app.waitFor("Результат: 1 из 1")
        // "intro" is the lesson id from the academy link, recorded only after the answer is
        // checked.
        app.waitUntil { app.backend.content.progress[ann.id]?.completed?.contains("intro") == true }
    }

    @Test
    fun theContentPagesOpenAndTheContactFormChecksItsFieldsAndSendsTheMessage() {
        signedInWithIntroSeen()
        app.launch()
        app.click("Настройки")
        app.click("О приложении")
        app.waitFor("1.0.350", substring = true)
        Espresso.pressBack()
        app.click("Условия использования")
        app.waitFor("Пользовательское соглашение", substring = true)
        Espresso.pressBack()
        app.click("Связаться с нами")
        app.type("Имя", "Анна")
        app.type("Email", "ann@example.com")
        app.type("Тема", "Вопрос")
        app.type("Сообщение", "Коротко")
        // A message as short as "Коротко" keeps sending disabled.
        compose.onNodeWithText("Отправить").assertIsNotEnabled()
        app.type("Сообщение", "Как сохранить вторую карту?")
        app.click("Отправить")
        app.waitFor("Сообщение отправлено", substring = true)
        // single() also fails if the form sent more than one message, and the exact text shows the
        // second typing replaced the first.
        assertEquals("Как сохранить вторую карту?", app.backend.content.contactMessages.single().message)
    }
}
