package app.chart.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import ru.renvivex.android.data.calc.PlaceResult

/**
 * The text of a dropdown entry built from [item], as a composable lambda. Kind 10: [item] is a
 * place search result, shown by its label (as the calc form's place menu shows it).
 */
fun NavRouteProvider(kind: Int, item: Any?): (Composer, Int) -> Unit {
    val content: @Composable () -> Unit = when (kind) {
        10 -> { { Text((item as PlaceResult).label) } }
        else -> throw IllegalArgumentException("No entry text for kind $kind")
    }
    // A composable lambda is a ComposableLambda at run time.
    return { composer, changed -> (content as ComposableLambda).invoke(composer, changed) }
}
