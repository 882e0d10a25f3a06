package app.settings

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowResources
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import ru.renvivex.android.data.push.RenvivexFirebaseMessagingService
import stubs.Refusal
import testing.AppDriver

/**
 * The account settings through the real graph: the settings screen (account, referral, password,
 * e-mail, export), the notifications inbox with its push opt-ins, and the remembered tabs.
 *
 * The window is 320 dp wide here: in a wider one Robolectric never lets a dialog holding a text
 * field go idle (robolectric/robolectric#8460), and the password and e-mail dialogs hold two.
 */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h720dp")
class SettingsTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = AppDriver(compose)
    private val ann = app.user("ann@example.com")

    // The device's stores outlive a test here: the tabs and the theme go back to their defaults
    // (while the app's own writes on the main thread finish).
    @After
    fun stop() {
        val reset = GlobalScope.launch(Dispatchers.IO) {
            TabStore(app.context).apply { write("people"); writeTab("search"); updateTabSlot(0) }
            ThemeModeStore(app.context).setThemeMode(ThemeMode.SYSTEM)
        }
        compose.waitUntil(20_000) { compose.waitForIdle(); reset.isCompleted }
        app.stop()
    }

    private fun openSettings() = app.run {
        signedIn(ann)
        introSeen()
        launch().also {
            click("Настройки")
            waitFor("Email: ann@example.com")
        }
    }

    @Test
    fun theSettingsScreenLoadsTheAccountAndCreatesTheReferralLink() {
        openSettings()
        // No referral yet: the screen offers to create one.
        app.click("Создать ссылку")
        app.waitFor("Ссылка создана")
        val code = app.backend.settings.referrals.getValue(ann.id).code
        app.waitFor(app.backend.baseUrl + "r/$code")
        app.waitFor("Переходов: 0")
    }

    @Test
    fun changingThePasswordNeedsEightCharactersAndTheRightCurrentOne() {
        openSettings()
        app.click("Сменить пароль")
        app.type("Текущий пароль", "wrong-one")
        app.type("Новый пароль", "short")
        compose.onNode(hasText("Сменить")).assertIsNotEnabled()
        app.type("Новый пароль", "brand-new-1")
        app.click("Сменить")
        app.waitFor("Неверный текущий пароль")
        assertEquals("secret123", ann.password)
        app.click("Сменить пароль")
        app.type("Текущий пароль", "secret123")
        app.type("Новый пароль", "brand-new-1")
        app.click("Сменить")
        app.waitFor("Пароль изменён")
        assertEquals("brand-new-1", ann.password)
    }

    @Test
    fun changingTheEmailShowsTheNewAddressAsPending() {
        openSettings()
        app.click("Сменить email")
        app.type("Новый email", "ann.new@example.com")
        app.type("Пароль для подтверждения", "secret123")
        app.click("Запросить")
        app.waitFor("Ожидает подтверждения: ann.new@example.com")
        assertEquals("ann.new@example.com", ann.pendingEmail)
    }

    @Test
    fun signingOutHereWorksWhenTheProfileCannotBeLoaded() {
        openSettings()
        app.backend.route("GET", "api/profile") { throw Refusal(503, "Сервер недоступен") }
        app.click("Выйти")
        app.waitFor("Войти")
    }

    @Test
    fun exportShowsHowManyFieldsCameBack() {
        openSettings()
        app.click("Экспорт данных")
        // The stand-in's export: the four account fields, the opt-ins, the referral code and the
        // notification count.
        app.waitFor("Экспорт получен (7 полей)")
    }

    @Test
    fun aPushOptInMovesAtOnceAndRollsBackWhenTheServerRefuses() {
        app.signedIn(ann)
        app.introSeen()
        app.launch(link = "notifications")
        app.waitFor("Напоминание вернуться")
        val reminder = compose.onAllNodes(isToggleable()).onFirst()
        reminder.assertIsOn()
        reminder.performClick()
        reminder.assertIsOff()
        app.waitUntil { app.backend.settings.pushPrefs[ann.id]?.get("opt_in_reeng") == false }
        app.backend.settings.refusePushPrefs = true
        reminder.performClick()
        // Back to off once the refusal arrives; the server's copy never changed.
        compose.waitUntil(20_000) { runCatching { reminder.assertIsOff() }.isSuccess }
        assertEquals(false, app.backend.settings.pushPrefs[ann.id]?.get("opt_in_reeng"))
    }

    @Test
    fun theInboxShowsNotificationsMarksThemReadAndOpensTheirLink() {
        app.backend.settings.notify(ann.email, "Новый урок", "Урок про стихии", link = "faq")
        app.backend.settings.notify(ann.email, "Совместимость готова")
        app.signedIn(ann)
        app.introSeen()
        app.launch(link = "notifications")
        app.waitFor("Совместимость готова")
        app.waitFor("Урок про стихии")
        app.click("Прочитать все")
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Прочитать все").fetchSemanticsNodes().isEmpty() }
        app.waitUntil { app.backend.settings.notifications.getValue(ann.id).all { it.read } }
        app.click("Новый урок")
        app.waitFor("Вопросы и ответы")
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theChosenThemeIsKeptAcrossStartsAndAppliedByTheThemeRoot() {
        val first = openSettings()
        app.click("Тёмная")
        compose.waitUntil(20_000) { runCatching { compose.onNodeWithText("Тёмная").assertIsSelected() }.isSuccess }
        assertEquals("DARK", runBlocking { ThemeModeStore(app.context).themeMode.first() })
        // A new start reads it back: the chip is selected and the theme root draws the screen dark.
        first.close()
        val second = app.launch()
        app.click("Настройки")
        app.waitFor("Тёмная")
        compose.onNodeWithText("Тёмная").assertIsSelected()
        var luminance = 1f
        second.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            luminance = Color.luminance(bitmap.getPixel(2, view.height / 2))
        }
        assertTrue(luminance < 0.2f)
    }

    @Test
    fun theLastHomePeopleAndAccountTabsAreRememberedAcrossStarts() {
        app.signedIn(ann)
        app.introSeen()
        val first = app.launch()
        app.clickUntil("Стихии", "День, месяц, год и ближайшие годы по вашей карте.")
        // The bar's "Люди" comes after the home screen's chip of the same name.
        compose.onAllNodesWithText("Люди").onLast().performClick()
        app.waitFor("Интересы")
        app.clickUntil("Избранное", "Избранное пусто")
        app.click("Аккаунт")
        app.clickUntil("Фото", "Добавить фото")
        // The settled page is written a moment after it shows.
        compose.waitUntil(20_000) { compose.waitForIdle(); runBlocking { TabStore(app.context).readAccountTab() } == 1 }
        first.close()
        app.launch()
        app.waitFor("День, месяц, год и ближайшие годы по вашей карте.")
        compose.onAllNodesWithText("Люди").onLast().performClick()
        app.waitFor("Интересы")
        app.waitFor("Избранное пусто")
        app.click("Аккаунт")
        app.waitFor("Добавить фото")
    }

    @Test
    @Config(shadows = [ProvisionedFirebaseResources::class])
    fun theMessagingServiceRegistersANewTokenAndSignOutRemovesIt() {
        app.signedIn(ann)
        app.introSeen()
        app.launch()
        app.waitFor("Главная")
        // As Android does when the messaging SDK hands the app a new token.
        Robolectric.buildService(RenvivexFirebaseMessagingService::class.java).create().get().onNewToken("token-1")
        app.waitUntil { app.backend.push.devices["fcm:token-1"] == ann.id }
        app.click("Аккаунт")
        app.click("Выйти")
        app.waitFor("Войти")
        app.waitUntil { app.backend.push.devices.isEmpty() }
    }
}

/**
 * A build with Firebase provisioned: the google-services resource google_app_id resolves (to a
 * stand-in id); every other name is looked up as usual.
 */
@Implements(Resources::class)
class ProvisionedFirebaseResources : ShadowResources() {
    @RealObject
    private lateinit var real: Resources

    @Implementation
    protected fun getIdentifier(name: String, defType: String, defPackage: String): Int =
        if (name == "google_app_id") android.R.string.ok
        else reflector(ResourcesReflector::class.java, real).getIdentifier(name, defType, defPackage)

    @ForType(Resources::class)
    interface ResourcesReflector {
        @Direct
        fun getIdentifier(name: String, defType: String, defPackage: String): Int
    }
}
