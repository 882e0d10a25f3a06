package app.chart.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.navigation.NavItem
import ru.renvivex.android.data.calc.PlaceResult

/**
 * The label lambdas that cards/ScreenContent builds as `NavRouteProvider(kind, item)` (a different
 * class from the route factory NavRouteProvider.java, which takes only an index): [kind] 6 is a
 * bottom-bar item's name, 10 a found place's label in the place menu.
 */
fun NavRouteProvider(kind: Int, item: Any?): @Composable () -> Unit = when (kind) {
    6 -> { { Text((item as NavItem).label) } }
    10 -> { { Text((item as PlaceResult).label) } }
    else -> throw IllegalArgumentException("no label of kind $kind")
}
