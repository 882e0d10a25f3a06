/*
 * Runs ReloadQueueJob through safeApiCall and reports the outcome, and ImapPollJob wraps that call
 * as a suspend function object.
 */
package app.admin.ui

import result.ApiResult.Success
import result.ApiResult.Failure
import network.safeApiCall
suspend fun AdminViewModel.pollImap() {
    when (val r = safeApiCall(true, ReloadQueueJob(this))) {
        is Success -> {
            uiState.value = uiState.value.copy(loading = false)
            postMessage("IMAP poll выполнен")
            // reload runs only on Success, while a Failure posts the error message without
            // changing uiState here.
            reload()
        }
        is Failure -> postError(r.error.message)
    }
}

/**
 * pollImap as a job object, for AdminViewModel.runTask.
 */
class ImapPollJob(
    val viewModel: AdminViewModel,
) : suspend () -> Unit {

    override suspend fun invoke() = viewModel.pollImap()
}
