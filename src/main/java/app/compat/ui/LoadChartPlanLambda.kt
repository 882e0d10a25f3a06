/*
 * Fetches the chart plan through safeApiCall and copies its AI flags, usage and daily
 * full-compatibility limit into the view model's uiState. A failed request leaves the state
 * unchanged. If the plan does not mark AI as coming soon, loadAiSummary starts in its own
 * coroutine on viewModelScope, so this function does not wait for it.
 */
package app.compat.ui

import androidx.lifecycle.viewModelScope
import result.ApiResult
import network.safeApiCall as safeCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LoadChartPlanLambda(
    private val viewModel: ProfileViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope): Unit =
        Unit
            .also {
                when (val d = safeCall(true, FetchAiSummaryLambda(viewModel))) {
                    is ApiResult.Failure -> Unit
                    is ApiResult.Success -> {
                        val coming = d.value.features.aiComingSoon
                        // aiActive is forced to false while AI is coming soon, whatever the
                        // response says: coming = true with aiActive = true stores false.
                        viewModel.uiState.value =
                            viewModel.uiState.value.copy(
                                aiComingSoon = coming,
                                aiActive = if (coming) false else d.value.aiActive,
                                planUsage = d.value.usage,
                                planLimit = d.value.limits.fullCompatPerDay,
                            )
                        if (!coming) {
                            viewModel.viewModelScope.launch { viewModel.loadAiSummary() }
                        }
                    }
                }
            }
}
