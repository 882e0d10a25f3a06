package app.admin.ui

suspend fun AdminViewModel.pollImap() {
    // Only success clears loading and reloads; failure just posts the error.
    when (val r = CoroutineUtils.safeApiCall(true, ReloadQueueJob(this))) {
        is Success -> {
            uiState.value = uiState.value.copy(loading = false)
            postMessage("IMAP poll выполнен")
            reload()
        }
        is Failure -> postError(r.error.message)
    }
}
