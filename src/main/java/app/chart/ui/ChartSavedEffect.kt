package app.chart.ui

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.CoroutineScope

/**
 * The charts route's reaction to a chart saved on the birth form, which sets "chart_saved" on this
 * entry before coming back: a snackbar, a reload of the list, and the flag reset so it shows once.
 */
fun ChartSavedEffect(
    chartSaved: Boolean,
    entry: NavBackStackEntry,
    viewModel: ChartsViewModel,
    snackbarHostState: SnackbarHostState,
): suspend CoroutineScope.() -> Unit = {
    if (chartSaved) {
        entry.savedStateHandle["chart_saved"] = false
        viewModel.load()
        snackbarHostState.showSnackbar("Карта сохранена")
    }
}
