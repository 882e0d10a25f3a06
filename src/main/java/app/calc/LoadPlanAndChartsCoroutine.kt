/*
 * Fetches the plan, then the saved charts, to fill the quota: chartsMax from the plan limits,
 * chartsUsed from the list size.
 */
package app.calc

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.loadPlanAndCharts(viewModel: ChartViewModel) {
    val r = runCatching {
        viewModel.api.getChartPlan() to viewModel.api.getCharts()
    }
    // If either call fails, the state is left unchanged.
    r.onSuccess { (plan, charts) ->
        val _uiState = viewModel.uiState
        _uiState.value =
            _uiState.value.copy(chartsMax = plan.limits.maxCharts, chartsUsed = charts.charts.size)
    }
}
