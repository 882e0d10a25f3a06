/*
 * Requests a share token for a pair of chart ids and turns it into a share URL in
 * viewModel.uiState. shareBusy is set and error is cleared first, and both handled outcomes reset
 * shareBusy.
 */
package app.cards

import result.ApiResult
import network.safeApiCall as safeCall

class ShareLinkJob(
    private val viewModel: IcebreakersViewModel,
    private val fromId: String,
    private val toId: String,
    private val state: CompatUiState,
) {
    suspend fun load() {
        viewModel.uiState.value = viewModel.uiState.value.copy(shareBusy = true, error = null)
        when (val result = safeCall(true) { ShareTokenFetchJob(viewModel, fromId, toId, state)() }) {
            is ApiResult.Success -> {
                // The token is appended as the share query parameter to a fixed base URL, with no
                // encoding applied.
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    shareUrl = "https://acme.example/compat?share=${result.value.token}",
                    shareBusy = false,
                )
            }

            is ApiResult.Failure -> {
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    shareBusy = false,
                    error = result.error.message,
                )
            }
        }
    }
}
