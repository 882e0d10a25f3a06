/*
 * Covers Home, the birth form, saved charts and the chart detail by driving MainActivity through
 * AppDriver. AppDriver owns the Compose rule, the backend, sign-in state and launching. Each test
 * signs ann in without a main chart and marks the intro seen. It then saves the charts it needs
 * through the app's own calcApi and launches, often with a link such as "calc" or "chart:<id>".
 * Checks go either to the screen, by its text, or to the backend's charts, profile and mails.
 * Values the screen should show, such as the day master and element shares, are computed with
 * Sexagenary from the same birth data.
 */
package app.calc

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.renvivex.android.core.network.NetworkModule
import ru.renvivex.android.data.calc.ChartRequest
import ru.renvivex.android.data.calc.SaveChartRequest
import stubs.Sexagenary
import testing.AppDriver
import kotlin.math.roundToInt

/**
 * Home, the birth form (calculation, city search, draft, saving), my charts and the chart detail,
 * through the real screens against the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ChartsTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * A new driver comes with each test instance, so the backend state starts empty for every
     * test.
     */
    private val app = AppDriver(compose)
    /**
     * Creates the backend user whose id and email the assertions use.
     */
    private val ann = app.user("ann@example.com")

    @After
    fun stop() = app.stop()

    // Signed in with no chart: each test saves the charts it needs.
    private fun signedInWithIntroSeen() {
        // mainChart = false leaves the profile without a primary chart, so the app first asks for
        // one unless a test saves charts.
        app.signedIn(ann, mainChart = false)
        app.introSeen()
    }

    /**
     * The arguments in order are date, time, place, latitude, longitude, zone and gender 0. The
     * expected coordinates, zone and day master in the tests match what fillBirthForm enters.
     * Variants use copy, e.g. date "1985-07-01" with gender 1.
     */
    private val kazan = ChartRequest("1990-03-15", "12:00", "Казань, Россия", 55.7961, 49.1064, "Europe/Moscow", 0)

    /** A chart saved the way the app saves one. */
    private fun saved(name: String, birth: ChartRequest = kazan): String =
        runBlocking { app.api(NetworkModule::calcApi).saveChart(SaveChartRequest(name, birth)).id!! }

    /** 15 March 1990 at 12:00 in Kazan, a woman: typed into the birth form as a user does. */
    private fun fillBirthForm() {
        app.click("Дата рождения")
        // The date picker is switched to its text field so that the date can be typed instead of
        // scrolled to.
        compose.onNodeWithContentDescription("Switch to text input mode").performClick()
        // The digits are month, day and year in the order the picker's field takes them: 03, 15,
        // 1990.
        compose.onNode(hasSetTextAction() and hasText("Date")).performTextReplacement("03151990")
        app.click("OK")
        app.click("Время рождения")
        // The time picker's OK accepts the time it opens with.
        app.click("OK")
        // The city field is waited for because the form may still be settling after the pickers
        // close.
        app.waitFor("Город рождения")
        // A prefix is enough to bring up the suggestion that is clicked next; picking it fills the
        // coordinates and the zone.
        app.type("Город рождения", "Каз")
        app.click("Казань, Россия")
        app.click("Женщина")
    }

    @Test
    fun homeShowsThePlanRemembersTheElementsTabAndResendsTheVerificationMail() {
        signedInWithIntroSeen()
        saved("Аня")
        // The first scenario is kept so it can be closed before the relaunch that checks the
        // remembered tab.
        val first = app.launch()
        app.waitFor("Бесплатный")
        app.waitFor("возможности Plus")
        app.click("Стихии")
        app.waitFor("Карта «Аня»")
        app.waitFor("Ваш элемент", substring = true)
        app.click("Отправить письмо снова")
        // A mail with subject "verify" to ann's address shows that the button reached the backend.
        app.waitUntil { app.backend.mails.any { it.to == ann.email && it.subject == "verify" } }
        // The chosen tab is remembered for the next start.
        first.close()
        app.launch()
        // The elements tab's content shows without clicking "Стихии" again, so the tab was
        // restored.
        app.waitFor("Карта «Аня»")
        app.click("Открыть карту")
        app.waitFor("Хозяин дня")
    }

    @Test
    fun aChartIsComputedFromTheBirthDataAndAnIncompleteFormIsRefused() {
        signedInWithIntroSeen()
        // No draft of an earlier test: the app's draft store outlives a test.
        runBlocking { app.context.calcDraftStore.edit { it.clear() } }
        saved("Аня")
        app.launch(link = "calc")
        // Calculating with the form still empty must show the prompt for date and time, not a
        // chart.
        app.click("Рассчитать карту")
        app.waitFor("Укажите дату и время рождения")
        fillBirthForm()
        app.click("Рассчитать карту")
        app.waitFor("Сохранить карту")
        // The expected day master comes from Sexagenary.chart over kazan serialized to JSON, taken
        // from its "day_master" field.
        val dayMaster = Sexagenary.chart(kotlinx.serialization.json.Json.encodeToJsonElement(ChartRequest.serializer(), kazan) as kotlinx.serialization.json.JsonObject)["day_master"]!!.jsonPrimitive.content
        // substring is used because the day master appears inside a longer line.
        app.waitFor(dayMaster, substring = true)
    }

    @Test
    fun theCitySearchFillsTheCoordinatesAndTheTimeZone() {
        signedInWithIntroSeen()
        saved("Аня")
        app.launch(link = "calc")
        app.waitFor("Город рождения")
        app.type("Город рождения", "ново")
        app.click("Новосибирск, Россия")
        // The line is built as zone, then latitude and longitude, e.g. "Asia/Novosibirsk ·
        // 55.0084, 82.9357".
        app.waitFor("Asia/Novosibirsk · 55.0084, 82.9357")
    }

    @Test
    fun withoutAMainChartTheAppAsksForItFirstKeepsTheDraftAndGoesHomeOnceSaved() {
        signedInWithIntroSeen()
        // The form is filled and the activity closed without saving, so only a draft can carry the
        // data to the next launch.
        app.launch().also { app.waitFor("Сохранить и продолжить"); fillBirthForm() }.close()
        var form = app.launch()
        // The Kazan coordinates showing on a fresh launch prove that the draft survived the
        // restart.
        app.waitFor("Europe/Moscow · 55.7961, 49.1064")
        app.type("Ваше имя", "Моя карта")
        app.click("Сохранить и продолжить")
        // Saved as the main chart, the session no longer asks for one: Home.
        app.waitFor("Узнать больше о Ба Цзы")
        // single() fails unless exactly one chart was saved.
        val chart = app.backend.calc.chartsOf(ann.id).single()
        assertEquals("Моя карта", chart.name)
        // The saved chart must also have become the profile's primary chart.
        assertEquals(chart.id, app.backend.profile.of(ann.id).primaryChartId)
        // Saved, the draft is gone: the next form starts empty.
        form.close()
        form = app.launch(link = "calc")
        // The count and limit line shows that the form has loaded before the missing draft is
        // checked.
        app.waitFor("Сохранено карт: 1 из 5")
        assertTrue(compose.onAllNodesWithText("Europe/Moscow · 55.7961, 49.1064").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun aLinkThatArrivedBeforeTheMainChartOpensOnceItIsSaved() {
        signedInWithIntroSeen()
        app.launch(link = "account")
        app.waitFor("Сохранить и продолжить")
        fillBirthForm()
        app.type("Ваше имя", "Моя карта")
        app.click("Сохранить и продолжить")
        app.waitFor("Сессия")
    }

    @Test
    fun atThePlansChartLimitSavingIsRefused() {
        signedInWithIntroSeen()
        // Five saved charts reach the plan's limit shown as "5 из 5".
        repeat(5) { saved("Карта $it") }
        app.launch(link = "calc")
        app.waitFor("Сохранено карт: 5 из 5")
        fillBirthForm()
        app.click("Рассчитать карту")
        app.waitFor("Лимит сохранения достигнут")
        // The save button itself carries the limit text; it is scrolled into view and must be
        // disabled.
        compose.onNodeWithText("Лимит сохранения достигнут").performScrollTo().assertIsNotEnabled()
    }

    @Test
    fun myChartsAreSortedRenamedMadePrimaryDeletedAndOpened() {
        signedInWithIntroSeen()
        saved("Яна")
        saved("Борис", kazan.copy(date = "1985-07-01", gender = 1))
        app.launch()
        app.click("Карты")
        app.waitFor("Основная")
        // Sorted by name, Борис comes before Яна, so the first "Ещё" menu below belongs to Борис.
        app.click("По имени")
        // Each name must appear exactly once, giving a total of 2.
        val names = compose.onAllNodesWithText("Борис").fetchSemanticsNodes().size + compose.onAllNodesWithText("Яна").fetchSemanticsNodes().size
        assertEquals(2, names)
        // Борис: make primary, then rename.
        compose.onAllNodesWithContentDescription("Ещё")[0].performClick()
        app.click("Сделать основной")
        // Waits until the backend's primary chart id equals the id of the chart named Борис.
        app.waitUntil { app.backend.profile.of(ann.id).primaryChartId == app.backend.calc.chartsOf(ann.id).first { it.name == "Борис" }.id }
        compose.onAllNodesWithContentDescription("Ещё")[0].performClick()
        app.click("Переименовать")
        app.type("Название", "Борис Петров")
        app.click("Сохранить")
        app.waitFor("Борис Петров")
        // After the rename the chart is found by its birth date, because its name has changed.
        assertEquals("Борис Петров", app.backend.calc.chartsOf(ann.id).first { it.birth["date"]!!.jsonPrimitive.content == "1985-07-01" }.name)
        // Яна: delete after the confirmation.
        compose.onAllNodesWithContentDescription("Ещё")[1].performClick()
        app.click("Удалить")
        app.waitFor("Удалить карту?")
        // The first node with exactly the text "Удалить" is clicked to confirm the deletion.
        compose.onAllNodesWithText("Удалить").onFirst().performClick()
        app.waitUntil { app.backend.calc.chartsOf(ann.id).none { it.name == "Яна" } }
        app.click("Борис Петров")
        app.waitFor("Хозяин дня")
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theChartDetailExplainsItsSectionsAndCopiesTheChartAsText() {
        signedInWithIntroSeen()
        val id = saved("Аня")
        val screen = app.launch(link = "chart:$id")
        app.waitFor("五行 · Баланс стихий")
        // The radar prints each element's share (a percentage) under the element's name.
        val share = Sexagenary.chart(app.backend.calc.chartsOf(ann.id).first { it.id == id }.birth)["analysis"]!!
            .jsonObject["element_shares"]!!.jsonObject.values.maxOf { it.jsonPrimitive.double }
        val drawn = mutableListOf<String>()
        screen.onActivity { activity ->
            val view = activity.window.decorView
            // The whole window is drawn into a bitmap through a Canvas that records every string
            // passed to drawText and still draws it.
            view.draw(object : Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)) {
                override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                    drawn += text
                    super.drawText(text, x, y, paint)
                }
            })
        }
        // For example, a share of 34.6 must appear among the drawn strings as "35". On failure the
        // message lists everything that was drawn.
        assertTrue(drawn.toString(), share.roundToInt().toString() in drawn)
        // Opens the first section help and closes it with "Понятно".
        compose.onAllNodesWithText("?").onFirst().performClick()
        app.click("Понятно")
        app.click("Скопировать текстом")
        app.waitFor("Карта скопирована")
        val clipboard = app.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text must begin with the chart's name.
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.startsWith("Аня"))
    }

    @Test
    fun onTheFreePlanOnlyThePrimaryChartGetsAReading() {
        signedInWithIntroSeen()
        val primary = saved("Аня")
        // The first saved chart is taken as the primary one, so this second chart is the one the
        // free plan withholds.
        val second = saved("Борис", kazan.copy(date = "1985-07-01", gender = 1))
        val scenario = app.launch(link = "chart:$second")
        // The upgrade prompt instead of a reading shows that the second chart is refused.
        app.waitFor("Подключить Plus")
        scenario.close()
        app.launch(link = "chart:$primary")
        app.click("Получить разбор")
        app.waitFor("Больше всего в карте стихии", substring = true)
    }
}
