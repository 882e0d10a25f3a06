package app.chart.ui

import app.admin.ui.AdminViewModel
import app.settings.ThemeMode
import ru.renvivex.android.data.admin.AdminOverrideRow
import ru.renvivex.android.data.admin.AdminPaymentRow

/**
 * A click that hands [value] to [target]; [kind] says what they are: 10, a theme chip's
 * ThemeMode to the settings' theme callback; 22, an override row to the admin view model to edit;
 * 23, a payment row to the admin view model to mark paid.
 */
class ActionRunner(val kind: Int, private val target: Any?, private val value: Any?) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            10 -> (target as (ThemeMode) -> Unit)(value as ThemeMode)
            22 -> (target as AdminViewModel).editOverride(value as AdminOverrideRow)
            23 -> (target as AdminViewModel).markPaid(value as AdminPaymentRow)
        }
    }
}
