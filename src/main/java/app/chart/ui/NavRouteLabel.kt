package app.chart.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import app.navigation.NavItem
import ru.renvivex.android.data.calc.PlaceResult

/**
 * The text that cards/ScreenContent builds as `NavRouteProvider(kind, item)` (not the route factory
 * NavRouteProvider.java, which takes only an index), as a composable lambda: [kind] 6 is a
 * bottom-bar item's name, 10 a found place's label in the calc form's place menu.
 */
fun NavRouteProvider(kind: Int, item: Any?): (Composer, Int) -> Unit {
    val content: @Composable () -> Unit = when (kind) {
        6 -> { { Text((item as NavItem).label) } }
        10 -> { { Text((item as PlaceResult).label) } }
        else -> throw IllegalArgumentException("No entry text for kind $kind")
    }
    // A composable lambda is a ComposableLambda at run time.
    return { composer, changed -> (content as ComposableLambda).invoke(composer, changed) }
}
