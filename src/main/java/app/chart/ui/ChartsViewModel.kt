package app.chart.ui

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.profile.api.ProfileApi
import app.session.ProfileRefreshBus
import calc.CalcApi
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import network.safeApiCall
import result.ApiResult
import ru.renvivex.android.data.home.ChartListItem
import ru.renvivex.android.data.home.ChartUpdateRequest
import ru.renvivex.android.data.profile.ProfileUpdate

/** The last list of saved charts, shown at once on the next start while the list reloads. */
val Context.chartsCacheStore: DataStore<Preferences> by preferencesDataStore(name = "charts_cache")

/**
 * The user's saved charts: the cached list first, then the backend's; rename, delete, the primary
 * chart (kept in the profile) and the list's order.
 */
@HiltViewModel
class ChartsViewModel @Inject constructor(
    val calcApi: CalcApi,
    val profileApi: ProfileApi,
    val json: Json,
    @ApplicationContext val context: Context,
    private val profileRefreshBus: ProfileRefreshBus,
) : ViewModel() {
    val uiState = MutableStateFlow(ChartsUiState())

    /** The same state as [uiState], under the name the screens read. */
    val state: MutableStateFlow<ChartsUiState> get() = uiState

    /** The profile's primary chart; null until the profile is read or when none is chosen. */
    val primaryChartId = MutableStateFlow<String?>(null)

    val chartsJsonKey = stringPreferencesKey("charts_json")

    init {
        load()
    }

    /** Shows the cached list, then reloads the charts and the primary chart. */
    fun load() {
        viewModelScope.launch { ChartsLoader(this@ChartsViewModel).load() }
    }

    /** Reloads the charts and the profile's primary chart, then caches the list. */
    suspend fun refresh() {
        when (val profile = safeApiCall { profileApi.loadProfile() }) {
            is ApiResult.Success -> primaryChartId.value = profile.value.primaryChartId
            is ApiResult.Failure -> Unit
        }
        when (val result = safeApiCall { calcApi.getCharts() }) {
            is ApiResult.Success -> {
                val charts = result.value.charts
                uiState.value = uiState.value.copy(
                    loading = false,
                    charts = sortCharts(charts, uiState.value.sort),
                    primaryGender = charts.firstOrNull { it.id == primaryChartId.value }?.gender,
                    error = null,
                )
                context.chartsCacheStore.edit {
                    it[chartsJsonKey] = json.encodeToString(ListSerializer(ChartListItem.serializer()), charts)
                }
            }
            // The cached list, if any, stays on screen with the error.
            is ApiResult.Failure -> uiState.value = uiState.value.copy(loading = false, error = result.error.message)
        }
    }

    fun rename(item: ChartListItem, name: String) {
        val trimmed = name.trim()
        if (trimmed.isEmpty()) return
        viewModelScope.launch {
            when (val result = safeApiCall { calcApi.renameChart(item.id, ChartUpdateRequest(trimmed)) }) {
                is ApiResult.Success -> refresh()
                is ApiResult.Failure -> uiState.value = uiState.value.copy(error = result.error.message)
            }
        }
    }

    fun delete(item: ChartListItem) {
        viewModelScope.launch {
            when (val result = safeApiCall { calcApi.deleteChart(item.id) }) {
                is ApiResult.Success -> refresh()
                is ApiResult.Failure -> uiState.value = uiState.value.copy(error = result.error.message)
            }
        }
    }

    /** Makes the chart the profile's primary one; the profile's screens are told to reload. */
    fun setPrimary(chartId: String) {
        viewModelScope.launch {
            when (val result = safeApiCall { profileApi.updateProfile(ProfileUpdate(primaryChartId = chartId)) }) {
                is ApiResult.Success -> {
                    primaryChartId.value = result.value.primaryChartId
                    profileRefreshBus.events.tryEmit(Unit)
                    uiState.value = uiState.value.copy(
                        primaryGender = uiState.value.charts.firstOrNull { it.id == primaryChartId.value }?.gender,
                    )
                }
                is ApiResult.Failure -> uiState.value = uiState.value.copy(error = result.error.message)
            }
        }
    }

    fun setSort(sort: ChartSortOrder) {
        uiState.value = uiState.value.copy(sort = sort, charts = sortCharts(uiState.value.charts, sort))
    }
}
