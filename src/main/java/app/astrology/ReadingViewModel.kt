package app.astrology

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import calc.CalcApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import network.safeApiCall
import result.ApiResult
import ru.renvivex.android.data.calc.InsightsGenerateRequest
import ru.renvivex.android.data.calc.InsightsResponse
import ru.renvivex.android.ui.ChartDetailRoute

/** The chart reading: the stored one (if any), whether the plan allows it, and a running request. */
data class ReadingUiState(
    val chartId: String? = null,
    val loading: Boolean = false,
    val reading: InsightsResponse? = null,
    val error: String? = null,
)

/**
 * The reading of a saved chart. The backend says whether the plan allows it (access); a reading
 * is generated on request and may be regenerated.
 */
@HiltViewModel
class ReadingViewModel @Inject constructor(
    private val api: CalcApi,
) : ViewModel() {
    private val _state = MutableStateFlow(ReadingUiState())
    val state: StateFlow<ReadingUiState> = _state.asStateFlow()

    /** Reads the stored reading of [chartId] and its access. */
    fun load(chartId: String) {
        _state.value = ReadingUiState(chartId = chartId, loading = true)
        viewModelScope.launch {
            _state.value = when (val result = safeApiCall { api.fetchInsights(chartId) }) {
                is ApiResult.Success -> _state.value.copy(loading = false, reading = result.value)
                is ApiResult.Failure -> _state.value.copy(loading = false, error = result.error.message)
            }
        }
    }

    /** Asks for the reading; [forceRefresh] writes a new one over the stored one. */
    fun generate(forceRefresh: Boolean) {
        val chartId = _state.value.chartId ?: return
        if (_state.value.loading) return
        _state.value = _state.value.copy(loading = true, error = null)
        viewModelScope.launch {
            val request = InsightsGenerateRequest(chartId = chartId, forceRefresh = forceRefresh)
            _state.value = when (val result = safeApiCall { api.generateInsights(request) }) {
                is ApiResult.Success -> _state.value.copy(loading = false, reading = result.value)
                is ApiResult.Failure -> _state.value.copy(loading = false, error = result.error.message)
            }
        }
    }
}

/** The chart detail route's effect: loads the reading of the route's chart. */
fun ChartDetailEffect(readingViewModel: ReadingViewModel, route: ChartDetailRoute): suspend CoroutineScope.() -> Unit = {
    readingViewModel.load(route.chartId)
}

/** The reading buttons: kind 0 asks for the reading, kind 1 (or any other) regenerates it. */
class ReadingAction(private val viewModel: ReadingViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        viewModel.generate(forceRefresh = kind != 0)
    }
}
