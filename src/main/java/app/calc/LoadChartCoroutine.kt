/*
 * Requests a chart calculation and publishes its progress, result or error into the view model's
 * UI state.
 */
package app.calc

import kotlinx.coroutines.CoroutineScope
import ru.renvivex.android.data.calc.ChartRequest

internal suspend fun CoroutineScope.loadChart(
    viewModel: ChartViewModel,
    request: ChartRequest,
) {
    val _uiState = viewModel.uiState
    // Clears the previous chart and error before the call, so afterwards at most one of them is
    // set.
    _uiState.value = _uiState.value.copy(loading = true, chart = null, error = null)
    val r = runCatching {
        viewModel.api.calculateChart(request)
    }
    r.fold(
        onSuccess = { chart ->
            _uiState.value = _uiState.value.copy(loading = false, chart = chart)
        },
        onFailure = { e ->
            _uiState.value =
                _uiState.value.copy(loading = false, error = e.message ?: "Не удалось выполнить запрос")
        },
    )
}
