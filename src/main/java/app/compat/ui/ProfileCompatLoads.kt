package app.compat.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonElement
import network.safeApiCall as safeCall
import result.ApiResult
import ru.renvivex.android.data.compat.AiSummaryResponse
import ru.renvivex.android.data.compat.CompatRequest
import ru.renvivex.android.data.people.CompatScoresRequest
import ru.renvivex.android.data.reports.ContentReportBody

/**
 * The viewer's score with this profile in the current mode, and whether compatibility is open to
 * the viewer at all (compatReason says why not). With refresh, a full result that was showing is
 * loaded again for the new mode.
 */
internal suspend fun ProfileViewModel.loadCompat(refresh: Boolean) {
    val mode = uiState.value.compatMode.key
    uiState.value = uiState.value.copy(scoreLoading = true, scoreError = null)
    when (val result = safeCall(true) { peopleApi.loadCompatScores(CompatScoresRequest(listOf(slug), mode)) }) {
        is ApiResult.Success -> {
            val scores = result.value
            uiState.value = uiState.value.copy(
                scoreLoading = false,
                score = scores.scores[slug]?.toInt(),
                compatAvailable = scores.compatAvailable,
                compatReason = scores.compatReason,
            )
        }
        is ApiResult.Failure -> {
            uiState.value = uiState.value.copy(scoreLoading = false, score = null, scoreError = result.error.message)
        }
    }
    if (refresh) startCompatibilityLoad()
}

/**
 * The full compatibility of the viewer's primary chart with this profile in one mode.
 */
internal suspend fun ProfileViewModel.loadCompat(mode: String): ApiResult<Map<String, JsonElement>> =
    safeCall(true) { compatApi.fetchCompat(CompatRequest(bProfileSlug = slug, compatMode = mode)) }

internal suspend fun ProfileViewModel.loadAiSummary(mode: String): ApiResult<AiSummaryResponse> =
    safeCall(true) { compatApi.fetchCompatByProfile(CompatRequest(bProfileSlug = slug, compatMode = mode)) }

/**
 * The AI summary for the current mode, when AI is active for the viewer.
 */
internal suspend fun ProfileViewModel.loadAiSummary() {
    if (!uiState.value.aiActive) return
    uiState.value = uiState.value.copy(aiLoading = true, aiError = null)
    when (val result = loadAiSummary(uiState.value.compatMode.key)) {
        is ApiResult.Success -> uiState.value = uiState.value.copy(aiLoading = false, ai = result.value)
        is ApiResult.Failure -> uiState.value = uiState.value.copy(aiLoading = false, aiError = result.error.message)
    }
}

/**
 * After a mode change: the score for the new mode and, with refresh, the full result again.
 */
internal class ProfileLoadCoroutine(
    private val viewModel: ProfileViewModel,
    private val refresh: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadCompat(refresh)
}

/**
 * Reports the profile's user to the moderators; success shows a notice, failure the error.
 */
internal class ReportProfileCoroutine(
    private val viewModel: ProfileViewModel,
    private val userId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val st = viewModel.uiState
        when (val r = safeCall(true) { viewModel.reportsApi.report(ContentReportBody(userId)) }) {
            is ApiResult.Success -> st.value = st.value.copy(
                info = if (r.value.already) "Жалоба уже отправлена" else "Жалоба отправлена",
            )
            is ApiResult.Failure -> st.value = st.value.copy(error = r.error.message)
        }
    }
}
