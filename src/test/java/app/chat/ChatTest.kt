package app.chat

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import java.time.Duration
import java.time.Instant
import org.junit.After
import androidx.lifecycle.Lifecycle
import androidx.test.espresso.Espresso
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppDriver

/**
 * Chat through the real graph, with a second user (bob) on the stand-in's side: the thread list,
 * a thread, sending and its retries, edits and likes, meeting invitations and what the realtime
 * server brings without a refresh.
 */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = AppDriver(compose)
    private val ann = app.user("ann@example.com")
    private val bob = app.user("bob@example.com")
    private val thread = app.backend.chat.openThread(ann.id, bob.id)

    @After
    fun stop() = app.stop()

    private fun openThread() {
        app.signedIn(ann)
        app.introSeen()
        app.launch()
        app.click("Сообщения")
        app.click("bob")
        // The thread loads as it opens and again as its screen starts; both have marked it read.
        app.waitUntil { app.backend.chat.readRequests.get() == 2 }
    }

    @Test
    fun theThreadListShowsThePeerTheLastMessageAndTheUnreadCountAndRefreshes() {
        app.backend.chat.add(thread, bob.id, "text", "Привет", null)
        app.backend.chat.add(thread, bob.id, "text", "Как дела?", null)
        app.signedIn(ann)
        app.introSeen()
        app.launch()
        app.click("Сообщения")
        app.waitFor("Сообщения · 2 новых")
        app.waitFor("bob")
        app.waitFor("Как дела?")
        app.waitFor("2 · сейчас")
        // With the realtime connection gone, the list learns of a new message by its refresh.
        app.backend.chat.realtime.stop()
        app.waitUntil { !app.backend.chat.realtime.connected(ann.id) }
        app.backend.chat.add(thread, bob.id, "text", "Ты тут?", null)
        app.click("Обновить")
        app.waitFor("Сообщения · 3 новых")
        app.waitFor("Ты тут?")
    }

    @Test
    fun aThreadShowsItsMessagesOwnRecentOnesEditableAndThePeersInvitation() {
        app.backend.chat.add(thread, ann.id, "text", "Ты где?", null).createdAt = Instant.now().minus(Duration.ofMinutes(20))
        app.backend.chat.add(thread, ann.id, "text", "Привет, Боб", null)
        app.backend.chat.invite(thread, bob.id, "Кофе в субботу?")
        openThread()
        app.waitFor("Привет, Боб")
        app.waitFor("Вас приглашают на встречу: Кофе в субботу?")
        app.waitFor("Встреча")
        app.waitFor("Ты где?")
        // Only the own text of the last 15 minutes can be edited.
        assertEquals(1, compose.onAllNodesWithContentDescription("Править").fetchSemanticsNodes().size)
        // Opening the thread marked bob's invitation read.
        app.waitUntil { thread.messages.all { it.senderId == ann.id || it.readAt != null } }
    }

    @Test
    fun aSentMessageReachesThePeerAndARefusedOneIsSentAgainAloneOrWithTheOthers() {
        openThread()
        app.type("Сообщение", "Привет, Боб")
        app.click("Отправить")
        app.waitFor("Привет, Боб")
        app.waitUntil { thread.messages.any { it.senderId == ann.id && it.body == "Привет, Боб" } }
        // Bob closes the conversation: the next one is refused, marked unsent and sent again
        // once he opens it; so is the one after, with the button for all unsent ones.
        app.backend.chat.blocks += bob.id to ann.id
        app.type("Сообщение", "Ты тут?")
        app.click("Отправить")
        app.waitFor("Переписка с этим пользователем закрыта")
        app.waitFor("Не отправлено")
        app.backend.chat.blocks.clear()
        compose.onNodeWithContentDescription("Повторить").performClick()
        app.waitUntil { thread.messages.any { it.body == "Ты тут?" } }
        app.backend.chat.blocks += bob.id to ann.id
        app.type("Сообщение", "Ответь")
        app.click("Отправить")
        app.waitFor("Не отправлено")
        app.backend.chat.blocks.clear()
        app.click("Повторить неотправленные")
        app.waitUntil { thread.messages.any { it.body == "Ответь" } }
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Не отправлено").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun anOwnRecentTextIsEditedAndAMessageLiked() {
        val own = app.backend.chat.add(thread, ann.id, "text", "Привет, Боп", null)
        openThread()
        app.waitFor("Привет, Боп")
        compose.onNodeWithContentDescription("Править").performClick()
        app.type("Сообщение", "Привет, Боб")
        app.click("Править")
        app.waitFor("изменено", substring = true)
        assertEquals("Привет, Боб", own.body)
        app.click("♡")
        app.waitFor("♥1")
        assertEquals(setOf(ann.id), own.likedBy)
    }

    @Test
    fun anInvitationIsSentAndWithdrawnAndThePeersOneDeclined() {
        openThread()
        app.click("Свидание")
        app.type("Место", "Кофейня у парка")
        app.click("Пригласить")
        app.waitFor("Вы пригласили на встречу", substring = true)
        app.waitFor("Ждём…")
        assertEquals("pending", thread.invite!!.status)
        app.click("Отменить")
        app.waitUntil { thread.invite!!.status == "cancelled" }
        // The withdrawal's own answer may still be on its way and would put back the state it
        // carries over a newer one: the thread is opened again, and its two loads are waited for.
        val reads = app.backend.chat.readRequests.get()
        Espresso.pressBack()
        app.click("bob")
        app.waitUntil { app.backend.chat.readRequests.get() >= reads + 2 }
        app.waitFor("Приглашение отменено")
        app.backend.chat.invite(thread, bob.id, "Кино вечером?")
        // A load that started before the invitation may end after it and show the thread without
        // it: the thread is opened again then.
        if (runCatching { app.waitFor("Пока нет") }.isFailure) {
            Espresso.pressBack()
            app.click("bob")
        }
        app.click("Пока нет")
        // The note ("Вы отклонили приглашение") goes with the thread's next reload; the answer stays.
        app.waitUntil { thread.invite!!.status == "declined" }
        app.waitUntil { compose.onAllNodesWithText("Пока нет").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun anInvitationWhileAnotherIsOpenIsRefusedAndTheThreadReloaded() {
        openThread()
        app.click("Свидание")
        // Bob's invitation comes while the connection is down, so only the server knows of it.
        app.backend.chat.realtime.stop()
        app.waitUntil { !app.backend.chat.realtime.connected(ann.id) }
        app.backend.chat.invite(thread, bob.id, "Кино вечером?")
        app.click("Пригласить")
        app.waitFor("Приглашение уже открыто — ждём ответа или отмените его")
        app.waitFor("Вас приглашают на встречу: Кино вечером?")
    }

    @Test
    fun newAndEditedMessagesInvitationsReadMarksAndTheBadgeArriveWithoutARefresh() {
        app.signedIn(ann)
        app.introSeen()
        app.launch()
        app.waitFor("Главная")
        app.waitUntil { app.backend.chat.realtime.connected(ann.id) }
        app.backend.chat.add(thread, bob.id, "text", "Привет", null)
        // The bar's count (its icon has no semantics of its own, so the unmerged tree is read).
        compose.waitUntil(20_000) { compose.onAllNodesWithText("1", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        app.click("Сообщения")
        app.waitFor("Сообщения · 1 новых")
        app.backend.chat.add(thread, bob.id, "text", "Как дела?", null)
        app.waitFor("Как дела?")
        app.click("bob")
        app.waitUntil { app.backend.chat.readRequests.get() == 2 }
        app.backend.chat.edit(thread, thread.messages.last(), "Как твои дела?")
        app.waitFor("Как твои дела?")
        app.backend.chat.invite(thread, bob.id, "Кофе?")
        app.waitFor("Вас приглашают на встречу: Кофе?")
        // Read here as it came: the read mark clears the list's count.
        app.waitUntil { thread.messages.all { it.readAt != null } }
        Espresso.pressBack()
        app.waitFor("Кофе?")
        compose.waitUntil(20_000) { compose.onAllNodesWithText("новых", substring = true).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun theForegroundObserverClosesTheConnectionInTheBackgroundAndOpensItAgain() {
        app.signedIn(ann)
        app.introSeen()
        val scenario = app.launch()
        app.waitFor("Главная")
        app.waitUntil { app.backend.chat.realtime.connected(ann.id) }
        scenario.moveToState(Lifecycle.State.CREATED)
        app.waitUntil { !app.backend.chat.realtime.connected(ann.id) }
        scenario.moveToState(Lifecycle.State.RESUMED)
        app.waitUntil { app.backend.chat.realtime.connected(ann.id) }
        app.backend.chat.add(thread, bob.id, "text", "Привет", null)
        compose.waitUntil(20_000) { compose.onAllNodesWithText("1", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
    }
}
