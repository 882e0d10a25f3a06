package app.chart.ui

import androidx.navigation.NavController
import app.admin.ui.AdminViewModel
import app.navigation.NavItem
import app.settings.ThemeMode
import ru.renvivex.android.data.admin.AdminOverrideRow
import ru.renvivex.android.data.admin.AdminPaymentRow
import ru.renvivex.android.ui.HomeRoute

/**
 * A click that hands [value] to [target]; [kind] says what they are: 10, a theme chip's
 * ThemeMode to the settings' theme callback; 11, a bottom-bar item to the nav controller; 22, an
 * override row to the admin view model to edit; 23, a payment row to the admin view model to mark
 * paid.
 */
class ActionRunner(val kind: Int, private val target: Any?, private val value: Any?) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            // A tab tap: that tab's route, with Home as the stack's root and nothing kept of the tab
            // left (what the first commit's nav options, RouteDispatchFunction 14, set).
            11 -> (target as NavController).navigate((value as NavItem).route) {
                popUpTo(HomeRoute)
                launchSingleTop = true
            }
            10 -> (target as (ThemeMode) -> Unit)(value as ThemeMode)
            22 -> (target as AdminViewModel).editOverride(value as AdminOverrideRow)
            23 -> (target as AdminViewModel).markPaid(value as AdminPaymentRow)
        }
    }
}
