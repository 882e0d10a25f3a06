/*
 * Loads date questions for the chosen chart pair and writes the progress, the result or the error
 * into the view model's _uiState. The partner comes from either a profile slug or a saved chart.
 * IcebreakersLoader wraps the same call as a suspend function that takes a coroutine scope.
 */
package app.cards

import kotlinx.coroutines.CoroutineScope
import network.safeApiCall
import result.AuthErrorKind
import result.ApiResult.Failure
import result.ApiResult.Success
import ru.renvivex.android.data.compat.IcebreakersRequest

internal suspend fun IcebreakersViewModel.loadIcebreakers(chartState: CompatUiState, query: String) {
    // The old error is cleared first so a retry does not show a stale message.
    _uiState.value = _uiState.value.copy(
        icebreakersLoading = true,
        icebreakersError = null,
    )
    // A profile partner wins over a saved chart, and its slug is trimmed before sending; query is
    // sent as chart A.
    val body = if (chartState.useProfile && !chartState.profileSlug.isNullOrBlank()) {
        IcebreakersRequest(
            aChartId = query,
            bProfileSlug = chartState.profileSlug.trim(),
            compatMode = chartState.analysisMode.key,
        )
    } else if (!chartState.manualPartner && !chartState.bId.isNullOrBlank()) {
        IcebreakersRequest(
            aChartId = query,
            bChartId = chartState.bId,
            compatMode = chartState.analysisMode.key,
        )
    } else {
        // Neither partner source applies, so a fixed message is set and no request is made.
        _uiState.value = _uiState.value.copy(
            icebreakersLoading = false,
            icebreakersError = "Вопросы — для сохранённой карты или профиля",
        )
        return
    }
    // On success the error stays null from the reset above.
    when (val res = safeApiCall(true) { fetchIcebreakers(body) }) {
        is Success -> {
            _uiState.value = _uiState.value.copy(
                icebreakers = res.value.questions,
                icebreakersLoading = false,
            )
        }
        is Failure -> {
            // Earlier questions are kept on failure; a PaymentRequired kind gets a fixed upgrade
            // message, and any other kind shows the server's message.
            _uiState.value = _uiState.value.copy(
                icebreakersLoading = false,
                icebreakersError = if (res.error.kind == AuthErrorKind.PaymentRequired) {
                    "Вопросы к свиданию доступны с Acme Pro"
                } else {
                    res.error.message
                },
            )
        }
    }
}

/**
 * Loads the icebreakers for chart aId and the partner in state, as a coroutine body.
 */
internal class IcebreakersLoader(
    private val viewModel: IcebreakersViewModel,
    private val state: CompatUiState,
    private val aId: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadIcebreakers(state, aId)
}
