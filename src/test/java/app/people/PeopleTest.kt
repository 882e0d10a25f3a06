package app.people

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import admin.ui.peopleFiltersStore
import androidx.datastore.preferences.core.edit
import app.settings.TabStore
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.robolectric.annotation.Config
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppDriver

/**
 * People search, favourites and interests through the real graph against the stand-in.
 *
 * The tests that open the filter sheet run in a 320 dp wide window, as in SettingsTest: in a wider
 * one Robolectric never lets a sheet holding text fields go idle (robolectric/robolectric#8460).
 */
@RunWith(RobolectricTestRunner::class)
class PeopleTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = AppDriver(compose)
    private val ann = app.user("ann@example.com")

    // The device's stores outlive a test here: the people tab and the saved filters go back to
    // their defaults (while the app's own writes finish).
    @OptIn(DelicateCoroutinesApi::class)
    @After
    fun stop() {
        val reset = GlobalScope.launch(Dispatchers.IO) {
            TabStore(app.context).writeTab("search")
            app.context.peopleFiltersStore.edit { it.clear() }
        }
        compose.waitUntil(20_000) { compose.waitForIdle(); reset.isCompleted }
        app.stop()
    }

    private fun person(email: String, name: String, gender: Int, region: String, birthDate: String) =
        app.user(email).also {
            app.backend.profile.of(it.id).apply { displayName = name; this.gender = gender; this.region = region }
            app.backend.compat.saveChart(it.id, name, birthDate)
        }

    private fun annWithChart() {
        app.backend.profile.of(ann.id).gender = 0
        app.backend.compat.saveChart(ann.id, "Анна", "1990-05-10")
        app.signedIn(ann)
        app.introSeen()
    }

    @Test
    fun aSearchShowsThePeopleWithTheirScores() {
        person("bob@example.com", "Борис", 1, "Москва", "1988-03-03")
        person("dan@example.com", "Денис", 1, "Казань", "1992-07-07")
        person("eve@example.com", "Ева", 0, "Москва", "1991-02-02")
        annWithChart()
        app.launch()
        app.click("Люди")
        app.click("Поиск")
        app.click("Найти")
        // Ann is a woman: the men are found, each with the pair's score in the chosen mode.
        app.waitFor("Найдено: 2")
        app.waitFor("Борис")
        app.waitFor("Денис")
        app.waitFor("80")
    }

    @Test
    fun morePagesLoadOnScroll() {
        for (i in 1..14) person("p$i@example.com", "Пётр $i", 1, "Москва", "1988-03-03")
        annWithChart()
        app.launch()
        app.click("Люди")
        app.click("Поиск")
        app.click("Найти")
        app.waitFor("Найдено: 14")
        // The first page holds twelve; the button at its end asks for the next one.
        compose.onAllNodes(hasScrollAction()).onLast().performScrollToIndex(12)
        // A tap while a first-page load still runs does nothing, so it is repeated until page two is in.
        app.waitUntil {
            runCatching { compose.onAllNodesWithText("Ещё").onFirst().performSemanticsAction(SemanticsActions.OnClick) }
            runCatching { compose.onAllNodes(hasScrollAction()).onLast().performScrollToIndex(14) }.isSuccess
        }
        app.waitFor("Пётр 9")
    }

    @Test
    fun theFavouritesAndIncomingInterestsTabs() {
        val bob = person("bob@example.com", "Борис", 1, "Москва", "1988-03-03")
        val kim = person("kim@example.com", "Ким", 1, "Казань", "1992-07-07")
        app.backend.people.favorites += "${ann.id}>${bob.id}"
        app.backend.people.interests += "${kim.id}>${ann.id}"
        annWithChart()
        app.launch()
        app.click("Люди")
        app.click("Избранное")
        app.waitFor("Борис")
        app.click("Интересы")
        app.waitFor("Ким")
    }

    @Test
    @Config(qualifiers = "w320dp-h720dp")
    fun theTabAndFiltersAreRememberedAtTheNextStart() {
        person("bob@example.com", "Борис", 1, "Москва", "1988-03-03")
        person("dan@example.com", "Денис", 1, "Казань", "1992-07-07")
        val eve = person("eve@example.com", "Ева", 0, "Москва", "1991-02-02")
        app.backend.people.interests += "${eve.id}>${ann.id}"
        annWithChart()
        val first = app.launch()
        openPeople()
        app.waitFor("Найдено: 2")
        app.click("Фильтры · ", substring = true)
        app.type("Город", "Казань")
        tap("Применить")
        app.waitFor("Найдено: 1")
        app.click("Интересы")
        app.waitFor("Ева")
        first.close()
        // At the next start the people screen opens on the interests tab, and the search on Kazan.
        app.launch()
        openPeople()
        app.waitFor("Ева")
        app.click("Поиск")
        app.waitFor("Фильтры · Казань", substring = true)
        app.click("Найти")
        app.waitFor("Найдено: 1")
        app.waitFor("Денис")
    }

    @Test
    @Config(qualifiers = "w320dp-h720dp")
    fun theMinimumCompatibilityIsPlusOnly() {
        person("bob@example.com", "Борис", 1, "Москва", "1988-03-03")
        annWithChart()
        app.launch()
        openPeople()
        app.waitFor("Найдено: 1")
        app.click("Фильтры · ", substring = true)
        app.waitFor("Мин. совместимость · Plus")
        tap("от 60")
        tap("Применить")
        // A free user's minimum is left out of the search, with the upsell and a way to drop it.
        app.waitFor("Фильтр ≥60 по совместимости — в Lumora Plus. Сейчас список без этого фильтра.")
        app.waitFor("Найдено: 1")
        app.click("Убрать фильтр совместимости")
        app.waitUntil { compose.onAllNodesWithText("Подключить Plus").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    @Config(qualifiers = "w320dp-h720dp")
    fun aRefusalForPlusShowsTheUpsell() {
        person("bob@example.com", "Борис", 1, "Москва", "1988-03-03")
        app.backend.billing.setPlan(ann.id, "premium")
        annWithChart()
        app.launch()
        openPeople()
        app.waitFor("Найдено: 1")
        app.click("Фильтры · ", substring = true)
        app.waitFor("Мин. совместимость")
        // The Plus ends while the screen is open: the search with a minimum is refused with 402.
        app.backend.billing.setPlan(ann.id, "free")
        tap("от 60")
        tap("Применить")
        app.waitFor("Подключить Plus")
        app.waitFor("Фильтр ≥60 по совместимости — в Lumora Plus. Сейчас список без этого фильтра.")
    }

    @Test
    fun theSearchShowsTheViewersElement() {
        person("bob@example.com", "Борис", 1, "Москва", "1988-03-03")
        annWithChart()
        app.launch()
        openPeople()
        app.click("Найти")
        app.waitFor("Ваш элемент — ", substring = true)
        app.waitFor("Ищите людей с элементами ", substring = true)
    }

    // The bottom bar's item: the home screen has a chip of the same text.
    private fun openPeople() {
        app.waitFor("Люди")
        compose.onAllNodes(hasText("Люди") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).onFirst().performClick()
        app.waitFor("Поиск")
    }

    // A tap by the node's click action, for a button scrolled to the end of the list.
    private fun tap(text: String) {
        app.waitFor(text)
        compose.onAllNodesWithText(text).onFirst().performSemanticsAction(SemanticsActions.OnClick)
    }
}
