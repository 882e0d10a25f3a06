/*
 * Builds the chart picker state after the view model starts. It fetches charts, plan and profile
 * one after another, then merges them into the shared _uiState. Only a chart-list failure aborts
 * the merge; profile or plan failures just leave their fields null or false.
 */
package app.cards

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import network.safeApiCall
import result.ApiResult.Failure
import result.ApiResult.Success
import ru.renvivex.android.data.home.ChartListItem

internal fun IcebreakersViewModel.launchChartStateLoad() {
    // Runs in viewModelScope, so the load is cancelled along with the view model.
    viewModelScope.launch { loadChartState() }
}

internal suspend fun IcebreakersViewModel.loadChartState() {
    // The three calls run one after another, each awaited before the next starts.
    val chartsRes = safeApiCall(true) { homeApi.fetchCharts() }
    val planRes = safeApiCall(true) { calcApi.getChartPlan() }
    val profileRes = safeApiCall(true) { profileApi.loadProfile() }
    val charts: List<ChartListItem>
    when (chartsRes) {
        is Success -> charts = chartsRes.value.charts
        is Failure -> {
            // loading is cleared on this path as well as on success, so the spinner never stays
            // on.
            _uiState.value = _uiState.value.copy(
                loading = false,
                icebreakersError = chartsRes.error.message,
            )
            return
        }
    }

    // A failed profile or plan call becomes null here instead of an error.
    val profile = (profileRes as? Success)?.value
    val primaryChartId = profile?.primaryChartId
    val viewerGender = profile?.gender
    val plan = (planRes as? Success)?.value

    val current = _uiState.value
    // Keep the selected charts only if they still exist, otherwise fall back to the primary chart or the first one.
    val aId = when {
        // Example: saved aId "x" is gone and the primary chart "p" is present, so aId becomes "p";
        // with neither present it is the first chart's id, or null if the list is empty.
        current.aId != null && charts.any { it.id == current.aId } -> current.aId
        primaryChartId != null && charts.any { it.id == primaryChartId } -> primaryChartId
        else -> charts.firstOrNull()?.id
    }
    // bId and groupIds have no fallback; stale ids are simply dropped.
    val bId = current.bId?.takeIf { id -> charts.any { it.id == id } }
    val groupIds = current.groupIds.filter { id -> charts.any { it.id == id } }.toSet()

    val features = plan?.features
    // viewerGender keeps only 0 or 1, and anything else is null; isPlus is true only for the
    // "premium" plan; aiActive is forced false while aiComingSoon is set, and is false when there
    // is no plan.
    _uiState.value = _uiState.value.copy(
        loading = false,
        charts = charts,
        aId = aId,
        bId = bId,
        primaryChartId = primaryChartId,
        viewerGender = viewerGender?.takeIf { it == 0 || it == 1 },
        groupIds = groupIds,
        isPlus = plan?.plan == "premium",
        usage = plan?.usage,
        aiActive = plan?.let { if (it.features?.aiComingSoon == true) false else it.aiActive } ?: false,
        aiComingSoon = features?.aiComingSoon ?: false,
        icebreakersError = null,
    )
}
