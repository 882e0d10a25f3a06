/*
 * Sets a new status on the email thread that is currently selected in the admin UI state. If no
 * thread is selected, or the selected thread has no id, it reports an error and makes no request.
 * Otherwise it sends the update through safeApiCall. On success it stores the returned thread,
 * clears busy, shows the new status and refreshes the view model.
 */
package app.admin.ui

import network.safeApiCall
import result.ApiResult.Failure
import result.ApiResult.Success
import ru.renvivex.android.data.admin.AdminEmailThread

class LoadEmailThreadJob(
    val viewModel: AdminViewModel,
    val status: String,
) : suspend () -> Unit {

    override suspend fun invoke() {
        val uiState = viewModel.uiState
        val selectedThread = uiState.value.selectedThread
        if (selectedThread == null) {
            AdminViewModel.setError(viewModel, "Тред не выбран")
            return
        }
        val threadId = selectedThread.id
        if (threadId == null) {
            AdminViewModel.setError(viewModel, "Тред не выбран")
            return
        }
        // The thread id is captured in a local first, so changing the selection while the request
        // is in flight does not change which thread is updated.
        val result = safeApiCall(true) { UpdateEmailStatusCall(viewModel, threadId, status)() as AdminEmailThread }
        when (result) {
            is Success -> {
                uiState.value = uiState.value.copy(busy = false, selectedThread = result.value)
                AdminViewModel.setInfo(viewModel, "Статус: " + status)
                viewModel.refresh()
            }
            is Failure -> AdminViewModel.setError(viewModel, result.error.message)
        }
    }
}
