/*
 * Loads a compatibility result for one request and, when AI mode is already on, attaches an AI
 * summary, reusing the view model's cached one when the cache key matches. uiState is first reset
 * to loading with old results cleared, then updated from the ApiResult of the wrapped fetch; on
 * success, chart state is refreshed in a separate coroutine.
 */
package app.cards

import result.ApiResult
import network.safeApiCall as safeCall
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.renvivex.android.data.compat.CompatRequest

class AiSummaryLoader(
    private val viewModel: IcebreakersViewModel,
    private val request: CompatRequest,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        val currentState = viewModel.uiState.value
        val reuseCached = currentState.aiActive
        // Identifies the compared pair and mode so a previously loaded summary can be reused.
        val cacheKey = request.aChartId?.let { aChartId ->
            val mode = request.compatMode ?: "romance"
            // Checked in order bChartId, bProfileSlug, bBirth; e.g. aChartId "a1", bChartId "b2"
            // and no mode give "charts:a1:b2:romance". No aChartId or no partner field gives a
            // null key.
            when {
                !request.bChartId.isNullOrBlank() -> "charts:$aChartId:${request.bChartId}:$mode"
                !request.bProfileSlug.isNullOrBlank() -> "profile:$aChartId:${request.bProfileSlug}:$mode"
                request.bBirth != null -> buildString {
                    append("birth:")
                    append(aChartId)
                    append(':')
                    append(request.bBirth.date)
                    append(':')
                    append(request.bBirth.time)
                    append(':')
                    append(request.bBirth.gender)
                    append(':')
                    append(mode)
                }
                else -> null
            }
        }
        // The cached summary is reused only with AI mode on, a matching key and non-blank display
        // text.
        val cachedSummary = if (
            reuseCached &&
            cacheKey != null &&
            cacheKey == viewModel.cachedQuery &&
            !viewModel.cachedSummary?.displayText().isNullOrBlank()
        ) {
            viewModel.cachedSummary
        } else {
            null
        }

        viewModel.uiState.value = currentState.copy(
            loading = true,
            result = null,
            aiSummary = null,
            icebreakers = emptyList(),
            shareUrl = null,
            error = null,
        )
        when (
            val compat = safeCall(true) {
                CompatFetchJob(viewModel, request)()
            }
        ) {
            is ApiResult.Success -> {
                // With AI mode off no summary is fetched; otherwise a cache miss calls
                // loadSummary, possibly with a null key.
                val summary = if (reuseCached) cachedSummary ?: viewModel.loadSummary(request, cacheKey) else null
                // Rereads uiState rather than using currentState; aiActive stays true once set.
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    loading = false,
                    result = compat.value,
                    aiActive = summary != null || viewModel.uiState.value.aiActive,
                    aiSummary = summary,
                )
                // Runs on viewModelScope, so load returns without waiting for it.
                viewModel.viewModelScope.launch {
                    viewModel.loadChartState()
                }
            }

            is ApiResult.Failure -> {
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    loading = false,
                    error = compat.error.message,
                )
            }
        }
    }
}
