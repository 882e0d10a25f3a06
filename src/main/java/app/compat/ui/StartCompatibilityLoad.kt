/*
 * Fetches compatibility data, and the AI summary when it is active, at the same time for the
 * current compat mode. It then merges both results into uiState. A compat failure ends loading
 * with an error and discards any AI result.
 */
package app.compat.ui

import result.ApiResult
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun ProfileViewModel.startCompatibilityLoad() {
    // Clears old errors and turns on loading flags; aiLoading is set only when AI is active.
    uiState.value = uiState.value.copy(
        compatLoading = true,
        aiLoading = uiState.value.aiActive,
        aiError = null,
        error = null,
    )
    // Both values are read once here, so later state changes do not affect this run.
    val includeAi = uiState.value.aiActive
    val mode = uiState.value.compatMode.key
    // With coroutineScope, if either request throws, the other is cancelled and the exception
    // propagates.
    coroutineScope {
        val compatDeferred = async { loadCompat(mode) }
        val aiDeferred = if (includeAi) async { loadAiSummary(mode) } else null
        // Both requests are already running; awaiting compat first does not make them sequential.
        val compatResult = compatDeferred.await()
        val aiResult = aiDeferred?.await()

        when (compatResult) {
            is ApiResult.Failure -> {
                uiState.value = uiState.value.copy(
                    compatLoading = false,
                    aiLoading = false,
                    error = compatResult.error.message,
                )
            }
            is ApiResult.Success -> {
                val compat = compatResult.value
                // The score may arrive as a quoted JSON primitive.
                val score = compat["score_combined"]?.let { value ->
                    runCatching { value.toString().trim('"').toDouble().toInt() }.getOrNull()
                }
                // A failed or skipped AI request keeps the previous ai value; once an AI result
                // arrives, aiActive is set to true.
                val ai = (aiResult as? ApiResult.Success)?.value
                val aiError = (aiResult as? ApiResult.Failure)?.error?.message
                uiState.value = uiState.value.copy(
                    score = score ?: uiState.value.score,
                    compat = compat,
                    compatLoading = false,
                    ai = ai ?: uiState.value.ai,
                    aiLoading = false,
                    aiError = aiError,
                    aiActive = if (ai == null) uiState.value.aiActive else true,
                )
            }
        }
    }
}
