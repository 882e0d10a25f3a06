/*
 * Reloads the thread list without showing the loading state.
 */
package app.chat

internal suspend fun ThreadsViewModel.connectCoroutine() {
    loadThreads(showLoading = false)
}
