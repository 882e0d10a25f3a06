/*
 * Saves the request under a trimmed name, with overwrite sent as asPrimary.
 */
package app.calc

import androidx.datastore.preferences.core.edit
import ru.renvivex.android.data.calc.ChartRequest
import ru.renvivex.android.data.calc.SaveChartRequest

internal suspend fun saveChart(
    viewModel: ChartViewModel,
    name: String,
    request: ChartRequest,
    overwrite: Boolean,
    onDone: (() -> Unit)?,
) {
    val _uiState = viewModel.uiState
    _uiState.value = _uiState.value.copy(loading = true, error = null)
    val r = runCatching {
        viewModel.api.saveChart(
            SaveChartRequest(name = name.trim(), birth = request, asPrimary = overwrite),
        )
    }
    // Clears the stored draft only on success, so a failed save keeps it.
    r.onSuccess { response ->
        viewModel.context.calcDraftStore.edit(
            { it.clear() },
        )
        // chartsUsed counts up locally without refetching: null becomes 1, 3 becomes 4.
        _uiState.value = _uiState.value.copy(
            loading = false,
            savedId = response.id,
            chartsUsed = (_uiState.value.chartsUsed ?: 0) + 1,
        )
        // onDone runs only after a successful save and state update.
        onDone?.invoke()
    }
    r.onFailure { e ->
        _uiState.value = _uiState.value.copy(loading = false, error = e.message ?: "Не удалось выполнить запрос")
    }
}
