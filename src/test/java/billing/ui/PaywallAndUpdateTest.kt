package billing.ui

import android.content.Intent
import android.provider.Settings
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.Lifecycle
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
 * The Plus paywall with its web checkout, and the in-app update, through the real screens against
 * the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class PaywallAndUpdateTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = AppDriver(compose)
    private val ann = app.user("ann@example.com")

    @After
    fun stop() = app.stop()

    private fun signedInWithIntroSeen() {
        app.signedIn(ann)
        app.introSeen()
    }

    private fun nextStartedActivity(): Intent? =
        shadowOf(app.context as android.app.Application).nextStartedActivity

    @Test
    fun buyingOpensTheCheckoutPageAndThePaidPlanShowsOnReturn() {
        signedInWithIntroSeen()
        val scenario = app.launch(link = "billing")
        app.waitFor("Сравнение возможностей")
        // A pick made while a load of the screen still runs is put back when that load ends: the
        // tap is repeated until the pick holds.
        app.waitUntil {
            runCatching { app.click("Год") }
            compose.onAllNodesWithText("Начать · Год · 2490.0 ₽").fetchSemanticsNodes().isNotEmpty()
        }
        // A load that ends as the button is tapped draws it anew: a tap that found it gone is repeated.
        app.waitUntil { runCatching { app.click("Начать · Год · 2490.0 ₽") }.isSuccess }
        app.waitFor("Перейдите к оплате в браузере")
        compose.waitForIdle()
        val page = nextStartedActivity()!!
        val payment = app.backend.billing.payments.single()
        assertEquals("plus_year", payment.product.code)
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals(app.backend.baseUrl + "pay/" + payment.id, page.dataString)
        // The provider reports the payment; back from the page, the screen reloads.
        // A load that began before the payment (or before the pick) and ends later shows the older
        // plan or pick: the return is repeated until the paid plan shows.
        app.backend.billing.markPaid(payment.id)
        app.waitUntil(60_000) {
            scenario.moveToState(Lifecycle.State.CREATED)
            scenario.moveToState(Lifecycle.State.RESUMED)
            runCatching { app.waitFor("Продлить · ", substring = true) }.isSuccess
        }
        app.waitFor("История платежей")
    }

    @Test
    fun anUpdateIsOfferedAndAfterThePermissionDownloadedAndHandedToTheInstaller() {
        // A build newer than any the other tests put off (the app's update store outlives a test).
        app.backend.update.publish(500, changelogRu = listOf("Новый экран карт"))
        signedInWithIntroSeen()
        app.launch()
        app.waitFor("Новая версия 1.0.500 (сборка 500)")
        app.waitFor("• Новый экран карт")
        app.click("Обновить")
        app.waitFor("Разрешите установку", substring = true)
        app.click("Разрешить")
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, nextStartedActivity()!!.action)
        shadowOf(app.context.packageManager).setCanRequestPackageInstalls(true)
        app.click("Обновить")
        // Downloaded, the offer closes and the installer gets the file.
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Новая версия", substring = true).fetchSemanticsNodes().isEmpty() }
        compose.waitForIdle()
        val installer = nextStartedActivity()!!
        assertEquals(Intent.ACTION_VIEW, installer.action)
        assertEquals("application/vnd.android.package-archive", installer.type)
        assertEquals("ru.renvivex.android.fileprovider", installer.data!!.authority)
    }

    @Test
    fun laterHidesAnOptionalUpdateUntilANewerBuildButAForcedOneStays() {
        app.backend.update.publish(400)
        signedInWithIntroSeen()
        val first = app.launch()
        app.click("Позже")
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Новая версия", substring = true).fetchSemanticsNodes().isEmpty() }
        first.close()
        // Started again, the put-off build is checked for (at start and on coming to the
        // foreground) and not offered.
        val checked = app.backend.update.manifestRequests
        val again = app.launch()
        app.waitUntil { app.backend.update.manifestRequests >= checked + 2 }
        app.waitFor("Главная")
        assertTrue(compose.onAllNodesWithText("Новая версия", substring = true).fetchSemanticsNodes().isEmpty())
        again.close()
        app.backend.update.publish(401, force = true)
        app.launch()
        app.waitFor("Новая версия 1.0.401 (сборка 401)")
        assertTrue(compose.onAllNodesWithText("Позже").fetchSemanticsNodes().isEmpty())
    }
}
