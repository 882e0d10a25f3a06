package app.admin

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppDriver

/**
 * The admin console through the real graph: the account screen's "Админка" tab opens it for an
 * admin, and each section works against the stand-in's api/admin endpoints.
 */
@RunWith(RobolectricTestRunner::class)
class AdminConsoleTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = AppDriver(compose)
    private val ann = app.user("ann@example.com")
    private val bob = app.user("bob@example.com")
    private val admin = app.backend.admin

    @After
    fun stop() = app.stop()

    // Ann, an admin, opens the console from her account screen.
    private fun openConsole() {
        admin.makeAdmin(ann.email)
        app.signedIn(ann)
        app.introSeen()
        app.launch()
        app.click("Аккаунт")
        app.click("Админка")
        app.waitFor("2FA-код администратора")
    }

    @Test
    fun theSectionsShowTheirCountsAndRefreshBringsNewOnes() {
        admin.addContactMessage("Боб", bob.email, "Вопрос", "Как пользоваться?")
        admin.addQueueItem(bob.email)
        admin.requestAiAccess(bob.email)
        openConsole()
        app.waitFor("Форма связи (1)")
        app.waitFor("Модерация (1)")
        app.waitFor("ИИ (1)")
        admin.addContactMessage("Ева", "eva@example.com", "Ещё вопрос", "Где карта?")
        // A refresh made while the console's first loads still run can be overtaken by them: the
        // tap is repeated until the new count shows.
        app.waitUntil {
            runCatching { compose.onAllNodesWithText("Обновить").onFirst().performClick() }
            compose.onAllNodesWithText("Форма связи (2)").fetchSemanticsNodes().isNotEmpty()
        }
        // Metrics, with the funnel.
        app.click("Метрики")
        app.waitFor("Всего пользователей: 2")
        app.waitFor("Воронка")
    }

    @Test
    fun aContactRequestIsTakenInWorkNotedAndAnsweredWithClose() {
        val id = admin.addContactMessage("Боб", bob.email, "Оплата", "Не прошёл платёж")
        openConsole()
        app.click("Форма связи (1)")
        app.waitFor("Новые 1 · в работе 0 · закрытые 0 · всего 1")
        app.click("открыть")
        app.click("В работу")
        app.waitFor("Новые 0 · в работе 1 · закрытые 0 · всего 1")
        app.type("Заметка", "Проверить платёж")
        app.click("Сохранить заметку")
        app.waitUntil { admin.contactMessages.single().adminNote == "Проверить платёж" }
        app.type("Ответ", "Платёж прошёл")
        app.click("Ответить и закрыть")
        app.waitUntil { admin.contactMessages.single().status == "done" }
        assertEquals(id, admin.contactMessages.single().id)
        assertTrue(app.backend.mails.any { it.to == bob.email && it.subject == "Re: Оплата" })
    }

    @Test
    fun theMailboxPollsOpensAThreadAndReplies() {
        admin.deliverMail(bob.email, "Доступ", "Не могу войти", fromName = "Боб")
        openConsole()
        app.click("Почта")
        app.waitFor("Нет тредов")
        app.click("Проверить почту")
        app.waitFor("Открытые 1 · в работе 0 · закрытые 0")
        app.click("открыть")
        app.waitFor("Не могу войти")
        app.type("Ответ", "Сбросьте пароль")
        app.click("Ответить и закрыть")
        app.waitUntil { admin.threads.single().status == "closed" }
        assertEquals("Сбросьте пароль", admin.threads.single().messages.last().bodyText)
        assertTrue(app.backend.mails.any { it.to == bob.email && it.subject == "Re: Доступ" })
    }

    @Test
    fun aUserIsFoundBannedUnbannedAndGivenPlus() {
        openConsole()
        app.click("Пользователи")
        app.waitFor("Только заблокированные")
        app.type("Поиск", "bob")
        app.click("Искать")
        app.waitFor(bob.email)
        app.type("Причина бана", "Спам")
        tapUntil("бан") { admin.accounts.getValue(bob.id).blockedAt != null }
        app.waitFor("бан: Спам")
        tapUntil("разбан") { admin.accounts.getValue(bob.id).blockedAt == null }
        app.waitFor("Блокировка снята")
        tapUntil("грант") { app.backend.billing.plan(bob.id) == "premium" }
        app.waitFor("Plus")
    }

    @Test
    fun aPaymentIsMarkedPaidAndPlusIsGrantedByEmail() {
        admin.addPayment(bob.email, 990)
        app.user("eva@example.com")
        openConsole()
        app.click("Платежи")
        app.waitFor("ожидает")
        app.click("оплачен (2FA)")
        app.waitFor("оплачен")
        assertEquals("paid", admin.payments.single().status)
        app.type("Email", "eva@example.com")
        app.type("Дней", "7")
        app.click("Выдать Plus (нужен 2FA)")
        app.waitUntil { app.backend.billing.plan("u-eva") == "premium" }
    }

    @Test
    fun theModeratorWorksTheQueueReportsAndAiAccess() {
        admin.addQueueItem(bob.email)
        admin.addReport(ann.email, bob.email, "Оскорбления")
        admin.requestAiAccess(bob.email)
        openConsole()
        // The queue: approve the photo.
        app.click("одобрить")
        app.waitFor("Очередь пуста")
        assertEquals("approved", admin.queue.single().status)
        // The settings: switch the mode.
        tap("Настройки")
        tap("Премодерация")
        app.waitFor("Режим: премодерация")
        // The reports: ban the reported user.
        tap("Жалобы")
        app.click("забанить")
        app.waitUntil { admin.accounts[bob.id]?.blockedAt != null }
        // A per-user override.
        tap("Особые режимы")
        app.waitFor("Снять")
        app.type("ID пользователя", bob.id)
        tap("Премодерация")
        app.click("Сохранить")
        app.waitFor("Особый режим сохранён")
        app.waitFor("премодерация")
        assertEquals("premoderation", admin.accounts.getValue(bob.id).forcedMode)
        // AI access.
        app.click("ИИ (1)")
        // The section's list loads after the switch: the tap is repeated until the request is approved.
        app.waitUntil {
            runCatching { app.click("одобрить") }
            admin.accounts.getValue(bob.id).aiAccess == "approved"
        }
    }

    @Test
    fun twoFactorIsSetUpEnabledVerifiedAndDisabledAndAWrongCodeIsRefused() {
        openConsole()
        app.click("2FA")
        app.waitFor("2FA выключена")
        app.click("Настроить")
        app.waitFor("Секрет получен")
        val secret = admin.totpSecretOf(ann.email)!!
        app.waitFor(secret)
        app.type("2FA-код администратора", admin.currentCode(secret))
        app.click("Включить")
        app.waitFor("2FA включена")
        app.click("Проверить")
        app.waitFor("Код верный")
        // A wrong code is refused, on the check and on a protected write.
        app.type("2FA-код администратора", wrong(admin.currentCode(secret)))
        app.click("Проверить")
        app.waitFor("Неверный код 2FA")
        app.click("Пользователи")
        app.click("бан")
        app.waitFor("Неверный код 2FA")
        assertEquals(null, admin.accounts[bob.id]?.blockedAt)
        app.click("2FA")
        app.type("2FA-код администратора", admin.currentCode(secret))
        app.click("Выключить")
        app.waitFor("2FA выключена")
    }

    @Test
    fun theConsoleRefusesEmptyFormsItselfAndShowsTheServersRefusal() {
        admin.deliverMail(bob.email, "Доступ", "Не могу войти")
        openConsole()
        // 2FA cannot be enabled before setup.
        app.click("2FA")
        app.click("Включить")
        app.waitFor("Сначала нажмите «Настроить»")
        // An empty reply is not sent.
        app.click("Почта")
        app.click("Проверить почту")
        app.click("открыть")
        app.click("Ответить")
        app.waitFor("Введите текст ответа")
        assertEquals(1, admin.threads.single().messages.size)
        // The server refuses Plus for an e-mail nobody registered.
        app.click("Платежи")
        app.waitFor("Заметка")
        app.type("Email", "nobody@example.com")
        app.click("Выдать Plus (нужен 2FA)")
        app.waitFor("Пользователь не найден")
    }

    // The tabs and mode buttons sit in rows that scroll sideways inside the section, which scrolls
    // down; a scroll brings them into view only sideways, so these are pressed through their click
    // action.
    private fun tap(text: String) {
        app.waitFor(text)
        compose.onAllNodesWithText(text).onFirst().performSemanticsAction(SemanticsActions.OnClick)
    }

    // A row's actions are off while the console is busy (a search still loading): the tap is
    // repeated until the stand-in shows it done.
    private fun tapUntil(text: String, done: () -> Boolean) = app.waitUntil {
        runCatching { compose.onAllNodesWithText(text).onFirst().performSemanticsAction(SemanticsActions.OnClick) }
        done()
    }

    private fun wrong(code: String) = code.map { '0' + (it - '0' + 5) % 10 }.joinToString("")
}
