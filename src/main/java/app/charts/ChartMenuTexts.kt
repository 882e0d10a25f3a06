package app.charts

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Texts of the chart picker menu.
 */
object ChartMenuTexts {
    // The row above the saved charts, which clears the choice.
    val defaultItem: @Composable () -> Unit = { Text("Не выбрана") }
}
