package app.media2

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import java.io.File
import org.junit.After
import app.settings.TabStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.renvivex.android.MainActivity
import testing.AppDriver
import testing.PickedImages

/**
 * The own profile through the account screen: its tabs and session card, the profile and
 * analysis fields, the Plus-only hiding from "Люди", the avatar and the gallery. Pictures are
 * real JPEGs (native graphics) picked through the photo picker's result, a content URI of a file
 * the test wrote.
 */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = AppDriver(compose)
    private val ann = app.user("ann@example.com")
    private val profile get() = app.backend.profile.of(ann.id)

    // The device's stores outlive a test here: the account tab goes back to the first (while the
    // app's own writes on the main thread finish).
    @After
    fun stop() {
        val reset = GlobalScope.launch(Dispatchers.IO) { TabStore(app.context).updateTabSlot(0) }
        compose.waitUntil(20_000) { compose.waitForIdle(); reset.isCompleted }
        app.stop()
    }

    init {
        Robolectric.setupContentProvider(PickedImages::class.java, PickedImages.AUTHORITY)
    }

    private fun openAccount(): ActivityScenario<MainActivity> {
        app.signedIn(ann)
        app.introSeen()
        // The last account tab is remembered (in the device's store, which outlives a test here):
        // each test starts on the profile tab.
        runBlocking { TabStore(app.context).updateTabSlot(0) }
        return app.launch(link = "account").also { app.waitFor("Публичные данные") }
    }

    // Waits for what the app does off the main thread and then on it; decoding, cropping and
    // encoding a photo can take many seconds on a loaded machine.
    private fun until(condition: () -> Boolean) = app.waitUntil(20_000, condition)

    /** A JPEG of the given size in one colour, as a content URI the app can read. */
    private fun image(name: String, width: Int, height: Int, color: Int): Uri {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        File(app.context.cacheDir, "$name.jpg").outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.parse("content://${PickedImages.AUTHORITY}/$name.jpg")
    }

    /** The photo picker answers the app's last request with these images. */
    private fun pick(scenario: ActivityScenario<MainActivity>, vararg uris: Uri) {
        scenario.onActivity { activity ->
            val shadow = shadowOf(activity)
            val request = shadow.nextStartedActivityForResult
            val data = Intent()
            if (uris.size == 1) {
                data.data = uris[0]
            } else {
                data.clipData = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
            }
            shadow.receiveResult(request.intent, Activity.RESULT_OK, data)
        }
    }

    // Taps a photo's action once the gallery is idle again (its actions are off while it saves).
    private fun tap(node: SemanticsNodeInteraction) {
        until { runCatching { node.assertIsEnabled() }.isSuccess }
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    // Now and then the picked image's load stalls in the test's schedulers and the dialog stays on
    // "Загрузка…": it is closed and the photo picked [again].
    private fun cropAndConfirm(again: () -> Unit) {
        val ready = { runCatching { compose.onAllNodesWithText("Готово").onFirst().assertIsEnabled() }.isSuccess }
        app.waitFor("Перетащите кадр, ползунком — масштаб.")
        if (runCatching { until(ready) }.isFailure) {
            app.click("Отмена")
            again()
            app.waitFor("Перетащите кадр, ползунком — масштаб.")
            until(ready)
        }
        app.click("Готово")
    }

    @Test
    fun anAdminSeesTheAdminTabAndTheSessionCardSignsOut() {
        app.backend.admin.makeAdmin(ann.email)
        openAccount()
        app.waitFor("Админка")
        app.click("Выйти")
        app.waitFor("Войти")
    }

    @Test
    fun theProfileAndAnalysisFieldsAreSaved() {
        openAccount()
        app.type("Имя", "Анна")
        app.type("О себе", "Люблю горы")
        app.type("Город", "Казань")
        app.click("Сохранить")
        app.waitFor("Сохранено")
        assertEquals("Анна", profile.firstName)
        // The surname left empty is sent as none.
        assertNull(profile.lastName)
        assertEquals("Люблю горы", profile.bio)
        assertEquals("Казань", profile.region)
        app.click("Анализ")
        app.click("ZH")
        app.click("Практик")
        app.click("Сохранить")
        until { profile.chartLang == "zh" && profile.depthLevel == "practitioner" }
    }

    @Test
    fun hidingFromPeopleIsPlusOnly() {
        profile.primaryChartId = "chart-1"
        val free = openAccount()
        app.click("Анализ")
        app.waitFor("С основной картой вы видны в «Людях». Скрыть себя — опция Plus.")
        compose.onAllNodes(isToggleable()).onFirst().apply { performScrollTo() }.assertIsNotEnabled()
        // With Plus the switch hides the profile from the catalogue.
        app.backend.billing.setPlan(ann.id, "premium")
        free.close()
        app.launch(link = "account")
        app.click("Анализ")
        app.waitFor("По умолчанию вы видны. Выключите, чтобы спрятаться из каталога (ссылка на профиль останется).")
        compose.onAllNodes(isToggleable()).onFirst().apply { performScrollTo() }.performClick()
        app.click("Сохранить")
        until { profile.searchHidden }
    }

    @Test
    fun aPickedAvatarIsCroppedTo720PixelsAndUploadedForModeration() {
        val scenario = openAccount()
        val pickAvatar = {
            app.click("Добавить аватар")
            pick(scenario, image("avatar", 1200, 900, Color.RED))
        }
        pickAvatar()
        cropAndConfirm(pickAvatar)
        app.waitFor("Аватар на модерации — его увидят другие после проверки")
        val avatar = BitmapFactory.decodeByteArray(profile.avatar!!.bytes, 0, profile.avatar!!.bytes.size)
        assertEquals(720, avatar.width)
        assertEquals(720, avatar.height)
        app.backend.profile.moderate(profile.avatar!!.id, "Лицо не видно")
        scenario.close()
        app.launch(link = "account")
        app.waitFor("Аватар отклонён: Лицо не видно")
    }

    @Test
    fun galleryPhotosAreAddedReplacedReorderedAndDeleted() {
        val scenario = openAccount()
        app.click("Фото")
        // Several at once are uploaded as they are.
        app.click("Добавить фото")
        pick(scenario, image("one", 800, 1000, Color.RED), image("two", 800, 1000, Color.GREEN))
        until { profile.photos.size == 2 }
        val (one, two) = profile.photos.map { it.id }
        app.waitFor("Добавлено фото: 2")
        // One goes through the crop.
        val pickThree = {
            app.click("Добавить фото")
            pick(scenario, image("three", 1000, 1000, Color.BLUE))
        }
        pickThree()
        cropAndConfirm(pickThree)
        until { profile.photos.size == 3 }
        val three = profile.photos[2].id
        assertEquals(720, BitmapFactory.decodeByteArray(profile.photos[2].bytes, 0, profile.photos[2].bytes.size).width)
        // The upload's quiet reload may still be on its way and would show the older order over a
        // newer one: the moves start from a fresh screen.
        scenario.close()
        val gallery = app.launch(link = "account")
        app.click("Фото")
        until { compose.onAllNodesWithContentDescription("Правее").fetchSemanticsNodes().size == 2 }
        // The second becomes the main one, then moves right of the third.
        tap(compose.onAllNodesWithText("Сделать главным").onFirst())
        until { profile.photos.map { it.id } == listOf(two, one, three) }
        tap(compose.onAllNodesWithContentDescription("Правее")[1])
        until { profile.photos.map { it.id } == listOf(two, three, one) }
        tap(compose.onAllNodesWithContentDescription("Удалить").onFirst())
        app.click("Удалить")
        until { profile.photos.map { it.id } == listOf(three, one) }
        val replace = {
            tap(compose.onAllNodesWithContentDescription("Заменить").onFirst())
            pick(gallery, image("four", 900, 1200, Color.YELLOW))
        }
        replace()
        cropAndConfirm(replace)
        until { profile.photos.size == 2 && three !in profile.photos.map { it.id } }
        assertTrue(one in profile.photos.map { it.id })
    }
}

