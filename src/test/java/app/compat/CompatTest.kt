/*
 * Covers the pair and group compatibility screen and other users' public profiles by driving
 * MainActivity through AppDriver. Each test seeds the backend first: the plan through billing,
 * charts through compat.saveChart and profile fields through profile.of. It then signs ann in and
 * launches with a "compat" or "profile:<slug>" link. The UI is followed by its text, and backend
 * collections (shares, fullResults, favorites, reports, interests, blocks) confirm what reached
 * the server. People collections are keyed "fromId>toId".
 */
package app.compat

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.After
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onAllNodesWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.compose.ui.test.onLast
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppDriver

/**
 * The compatibility screen and the public profile through the real graph against the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CompatTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * A new driver and backend come with each test instance.
     */
    private val app = AppDriver(compose)
    private val ann = app.user("ann@example.com")

    @After
    fun stop() = app.stop()

    private fun signedIn() {
        app.signedIn(ann)
        app.introSeen()
    }

    @Test
    fun aPairOfSavedChartsGetsItsVerdictAiSummaryIcebreakersAndShareLink() {
        // The premium plan unlocks the AI summary and icebreakers checked below.
        app.backend.billing.setPlan(ann.id, "premium")
        app.backend.compat.saveChart(ann.id, "Анна", "1990-05-10")
        app.backend.compat.saveChart(ann.id, "Борис", "1988-03-03")
        signedIn()
        app.launch(link = "compat")
        // The primary chart (the first saved) is chart A from the start.
        app.waitFor("Ваша карта: Анна · 1990-05-10")
        // The partner picker shows "не выбрана" until a chart is chosen; its options read "name
        // (date)".
        app.click("Карта партнёра: не выбрана")
        app.click("Борис (1988-03-03)")
        app.click("Рассчитать")
        app.waitFor("Вердикт · Романтика · Анна × Борис")
        app.waitFor("Анна × Борис: ", substring = true)
        app.click("Получить вопросы")
        app.waitFor("1. Что вас заряжает", substring = true)
        app.click("Создать ссылку")
        app.waitFor("share=", substring = true)
        // Exactly one share link must have been created on the backend.
        assertEquals(1, app.backend.compat.shares.size)
    }

    @Test
    fun groupCompatibilityIsRefusedOnTheFreePlan() {
        app.backend.compat.saveChart(ann.id, "Анна", "1990-05-10")
        app.backend.compat.saveChart(ann.id, "Борис", "1988-03-03")
        app.backend.compat.saveChart(ann.id, "Вера", "1995-08-20")
        signedIn()
        app.launch(link = "compat")
        app.click("Группа")
        app.waitFor("Анна · 1990-05-10")
        // The first two toggles select Анна and Борис, the first two listed charts.
        compose.onAllNodes(isToggleable())[0].performClick()
        compose.onAllNodes(isToggleable())[1].performClick()
        app.click("Рассчитать группу")
        // The free plan: the screen refuses before asking the backend.
        app.waitFor("Групповая совместимость доступна в Orbita Premium")
        // An empty fullResults shows that no group request reached the backend.
        assertTrue(app.backend.compat.fullResults.isEmpty())
    }

    @Test
    fun aGroupOfThreeChartsOnPlusShowsItsScoreElementsAndPairs() {
        app.backend.billing.setPlan(ann.id, "premium")
        app.backend.compat.saveChart(ann.id, "Анна", "1990-05-10")
        app.backend.compat.saveChart(ann.id, "Борис", "1988-03-03")
        app.backend.compat.saveChart(ann.id, "Вера", "1995-08-20")
        signedIn()
        app.launch(link = "compat")
        app.click("Группа")
        app.waitFor("Вера · 1995-08-20")
        // All three toggles are selected, which gives three pairs; two of them are checked below.
        repeat(3) { compose.onAllNodes(isToggleable())[it].performClick() }
        app.click("Рассчитать группу")
        app.waitFor("Баланс стихий группы")
        app.waitFor("Анна × Борис")
        app.waitFor("Борис × Вера")
    }

    @Test
    fun aPublicProfileShowsItsCompatibilityAndTakesAFavouriteAReportAndAnInterestThatOpensTheChat() {
        val bob = app.user("bob@example.com")
        // Bob's gender 1 against ann's 0 makes the pair opposite-gender, which brings the romance
        // mode.
        app.backend.profile.of(bob.id).apply { displayName = "Борис"; gender = 1; bio = "Люблю горы" }
        app.backend.profile.of(ann.id).gender = 0
        app.backend.billing.setPlan(ann.id, "premium")
        app.backend.compat.saveChart(bob.id, "Борис", "1988-03-03")
        app.backend.compat.saveChart(ann.id, "Анна", "1990-05-10")
        signedIn()
        // The profile link is built from the backend's slug for Bob.
        app.launch(link = "profile:" + app.backend.profile.of(bob.id).slug)
        app.waitFor("Люблю горы")
        // Plus: the AI text of the pair comes with the score.
        app.waitFor("Анна × Борис: Сильное совпадение", substring = true)
        // The score line names the mode, here 80 out of 100 for romance.
        app.waitFor("Балл «Романтика»: 80 из 100")
        app.click("В избранное")
        app.waitFor("В избранном")
        // The key "annId>bobId" records a favourite from ann to Bob.
        app.waitUntil { "${ann.id}>${bob.id}" in app.backend.people.favorites }
        app.click("Пожаловаться")
        app.waitFor("Пожаловаться на профиль?")
        // The last node with this text is taken as the confirm dialog's button, not the profile's
        // own button.
        compose.onAllNodesWithText("Пожаловаться").onLast().performClick()
        app.waitUntil { app.backend.people.reports.values.any { it.reporterId == ann.id && it.targetId == bob.id } }
        // Bob is interested already, so Ann's interest is mutual and the chat opens.
        app.backend.people.interests += "${bob.id}>${ann.id}"
        app.click("Проявить интерес")
        app.waitFor("Диалог")
    }

    @Test
    fun aSameGenderProfileOpensInBusinessModeAndCanBeBlocked() {
        val eve = app.user("eve@example.com")
        app.backend.profile.of(eve.id).apply { displayName = "Ева"; gender = 0 }
        // Both profiles are set to gender 0, which should open the business mode.
        app.backend.profile.of(ann.id).gender = 0
        app.backend.compat.saveChart(eve.id, "Ева", "1990-01-15")
        app.backend.compat.saveChart(ann.id, "Анна", "1990-05-10")
        signedIn()
        app.launch(link = "profile:" + app.backend.profile.of(eve.id).slug)
        // Two women: the business reading, and no romance mode to pick.
        app.waitFor("Сильное рабочее дополнение")
        assertTrue(compose.onAllNodesWithText("Романтика").fetchSemanticsNodes().isEmpty())
        // The full reading counts against the free plan's daily results.
        app.click("Разбор совместимости")
        // The sum over fullResults counts every full reading the backend has served, and it must
        // be exactly one.
        app.waitUntil { app.backend.compat.fullResults.values.sum() == 1 }
        app.click("Заблокировать")
        // The last "Заблокировать" node is the dialog's confirmation.
        compose.onAllNodesWithText("Заблокировать").onLast().performClick()
        app.waitFor("Профиль заблокирован")
        // The key "annId>eveId" records that ann blocked Eve.
        app.waitUntil { "${ann.id}>${eve.id}" in app.backend.people.blocks }
    }
}
