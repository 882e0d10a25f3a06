/*
 * Sets loading and clears any error before reloading threads with loading shown.
 */
package app.chat

internal suspend fun ThreadsViewModel.stateUpdateCoroutine() {
    uiState.value = uiState.value.copy(loading = true, error = null)
    loadThreads(showLoading = true)
}
