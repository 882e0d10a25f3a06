/*
 * Loads the chat thread for the view model's slug and publishes its id as openedThreadId, or
 * stores the error message on failure.
 */
package app.compat.ui

import result.ApiResult
import network.safeApiCall as safeCall

internal suspend fun ProfileViewModel.openThread() {
    when (val result = safeCall(true) { chatApi.loadThread(slug) }) {
        is ApiResult.Success -> {
            uiState.value = uiState.value.copy(openedThreadId = result.value.id)
        }
        is ApiResult.Failure -> {
            uiState.value = uiState.value.copy(error = result.error.message)
        }
    }
}
