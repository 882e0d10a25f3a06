package app.chat

internal suspend fun ThreadsViewModel.stateUpdateCoroutine() {
    // Updates uiState first, then reloads threads and replaces the current list.
    uiState.value = ThreadsUiState.update(uiState.value, true, null)
    loadThreads(replaceList = true)
}
