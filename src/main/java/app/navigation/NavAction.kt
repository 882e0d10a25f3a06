package app.navigation

import androidx.navigation.NavHostController
import ru.renvivex.android.ui.AccountRoute
import ru.renvivex.android.ui.BillingRoute
import ru.renvivex.android.ui.CalcRoute
import ru.renvivex.android.ui.ChartsRoute
import ru.renvivex.android.ui.CompatRoute

/**
 * The graph's fixed navigation buttons, numbered by [kind] in NavDestinations' order: most go
 * back; the charts' New (3) opens the calculation, their and the chart's Compatibility (4, 13) the
 * compat screen, the calculation's Open charts (10) the charts, the upsells (15, 16; 16 also
 * the chart's reading notice) the paywall, and the people screen's notice (17) the account.
 */
class NavAction(private val navController: NavHostController, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            3 -> navController.navigate(CalcRoute)
            4, 13 -> navController.navigate(CompatRoute)
            10 -> navController.navigate(ChartsRoute)
            15, 16 -> navController.navigate(BillingRoute)
            17 -> navController.navigate(AccountRoute)
            else -> navController.popBackStack()
        }
    }
}
