package app.people

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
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

    @Test
    fun searchByNameAndCity() {
        app.backend.profile.of(ann.id).gender = 0
        app.backend.compat.saveChart(ann.id, "Анна", "1990-05-10")
        person("bob@example.com", "Борис", 1, "Москва", "1988-03-03")
        person("dan@example.com", "Денис", 1, "Казань", "1992-07-07")
        app.signedIn(ann)
        app.introSeen()
        app.launch()
        app.click("Люди")
        dump()
    }

    fun dump() {
        Thread.sleep(2000); compose.waitForIdle()
        println("DUMP " + compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true).fetchSemanticsNodes().flatMap { n -> n.config[SemanticsProperties.Text].map { it.text } })
    }
}
