/*
 * Loads one saved chart, identified by the "chartId" entry in the saved state, as soon as the
 * ViewModel is created, and publishes each outcome through a single StateFlow. A load runs in
 * three steps: read the profile to pick the chart language, fetch the saved chart, then
 * recalculate it from its birth data against the current date and time. Each failure ends with
 * loading set to false and the error message in the state. Copy feedback sets a short notice, and
 * a cancellable two-second job later clears it.
 */
package app.astrology

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import calc.CalcApi
import app.profile.api.ProfileApi
import network.safeApiCall as runApi
import result.ApiResult.Failure
import result.ApiResult.Success
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.renvivex.android.data.calc.ChartRequest
import javax.inject.Inject

@HiltViewModel
class ChartDetailViewModel @Inject constructor(
    private val api: CalcApi,
    private val profileApi: ProfileApi,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * checkNotNull throws IllegalStateException when the argument is absent, so the ViewModel
     * cannot be built without a chart id.
     */
    private val chartId: String = checkNotNull(savedStateHandle["chartId"])
    private val _uiState = MutableStateFlow(ChartDetailUiState(loading = true))
    val uiState: StateFlow<ChartDetailUiState> = _uiState.asStateFlow()

    /** The same state as [uiState], under the name the screens read. */
    val state: StateFlow<ChartDetailUiState> get() = uiState

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            // Only loading, error and copyStatus are reset, so any name or chart from an earlier
            // load stays in the state until a later step replaces it.
            _uiState.value = _uiState.value.copy(loading = true, error = null, copyStatus = null)

            val profileRaw = runApi(true) { profileApi.loadProfile() }
            val lang = when (val profileResult = profileRaw) {
                is Success -> {
                    val code = profileResult.value.chartLang
                    // Only "ru", "zh" and "mixed" are kept; any other code, such as "en", becomes
                    // "ru", as does a failed profile request.
                    if (code == "ru" || code == "zh" || code == "mixed") code else "ru"
                }
                is Failure -> "ru"
            }

            val rawResult = runApi(true) { api.fetchSavedChart(chartId) }
            val saved = when (rawResult) {
                is Failure -> {
                    // Replacing the whole state drops any name, birth or chart from an earlier
                    // load, keeping only the chosen language and the error.
                    _uiState.value = ChartDetailUiState(loading = false, chartLang = lang, error = rawResult.error.message)
                    return@launch
                }
                is Success -> rawResult.value
            }

            val b = saved.birth
            // LocalDate.now and LocalTime.now read the system default clock and zone, giving
            // strings such as "yyyy-MM-dd" and "14:05".
            val now = java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ISO_LOCAL_DATE)
            val nowTime = java.time.LocalTime.now().format(java.time.format.DateTimeFormatter.ofPattern("HH:mm"))
            // Same birth data, recalculated for the current date and time
            val req = ChartRequest(
                b.date,
                b.time,
                b.place,
                b.lat,
                b.lon,
                b.timezone,
                b.gender,
                b.solar_time,
                b.double_rat_hour,
                b.rat_hour_mode,
                now,
                nowTime,
            )
            // A failed recalculation still shows the saved name and birth data, with chart left
            // null and the error message set.
            val calcRaw = runApi(true) { api.calculateChart(req) }
            when (val calcResult = calcRaw) {
                is Success -> _uiState.value = ChartDetailUiState(
                    loading = false,
                    name = saved.name,
                    birth = saved.birth,
                    chart = calcResult.value,
                    chartLang = lang,
                    error = null,
                )
                is Failure -> _uiState.value = ChartDetailUiState(
                    loading = false,
                    name = saved.name,
                    birth = saved.birth,
                    chartLang = lang,
                    error = calcResult.error.message,
                )
            }
        }
    }

    /**
     * Holds the pending clear timer so a later notice can cancel it before it clears the newer
     * message.
     */
    private var copyStatusJob: Job? = null

    fun clearCopyStatusAfterDelay() {
        copyStatusJob?.cancel()
        copyStatusJob = viewModelScope.launch {
            // Each call cancels the previous timer and starts its own 2000 ms timer; the null
            // check skips a write when there is nothing to clear.
            delay(2000L)
            if (_uiState.value.copyStatus != null) {
                _uiState.value = _uiState.value.copy(copyStatus = null)
            }
        }
    }

    /** The chart was copied as text (or the copy failed): a short notice that clears itself. */
    fun onCopied(copied: Boolean) {
        _uiState.value = _uiState.value.copy(
            copyStatus = if (copied) "Карта скопирована" else "Не удалось скопировать карту",
        )
        // The notice is written before the timer starts, so the timer's null check finds a status
        // to clear.
        clearCopyStatusAfterDelay()
    }
}
