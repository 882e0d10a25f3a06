package app.people

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppDriver

/**
 * People search, favourites and interests through the real graph against the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class PeopleTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = AppDriver(compose)
    private val ann = app.user("ann@example.com")

    @After
    fun stop() = app.stop()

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
        tap("Ещё")
        compose.waitUntil(10_000) { runCatching { compose.onAllNodes(hasScrollAction()).onLast().performScrollToIndex(14) }.isSuccess }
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

    // A tap by the node's click action, for a button scrolled to the end of the list.
    private fun tap(text: String) {
        app.waitFor(text)
        compose.onAllNodesWithText(text).onFirst().performSemanticsAction(SemanticsActions.OnClick)
    }
}
