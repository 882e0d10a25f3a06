/*
 * Loads group compatibility for the chart ids in a given state snapshot and writes the outcome
 * into viewModel.uiState. Any previous group result and error are cleared and groupLoading is set
 * before the request, which runs through GroupRequestJob inside safeCall. Success stores the
 * result; failure stops loading and sets an error message.
 */
package app.cards

import result.ApiResult
import result.AuthErrorKind
import network.safeApiCall as safeCall
import kotlinx.coroutines.CoroutineScope

class GroupLoadJob(
    private val viewModel: IcebreakersViewModel,
    private val state: CompatUiState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        viewModel.uiState.value = viewModel.uiState.value.copy(groupResult = null, groupLoading = true, error = null)
        when (val result = safeCall(true) { GroupRequestJob(viewModel, state)() }) {
            is ApiResult.Success -> {
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    groupResult = result.value,
                    groupLoading = false,
                )
            }

            is ApiResult.Failure -> {
                // A PaymentRequired failure shows a fixed message instead of the server text and
                // sets showUpgradeModal to false; other failures keep the current flag.
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    groupLoading = false,
                    error = if (result.error.kind == AuthErrorKind.PaymentRequired) {
                        "Групповая совместимость доступна в Acme Premium"
                    } else {
                        result.error.message
                    },
                    showUpgradeModal = if (result.error.kind == AuthErrorKind.PaymentRequired) {
                        false
                    } else {
                        viewModel.uiState.value.showUpgradeModal
                    },
                )
            }
        }
    }
}
