/*
 * Loads one email thread and stores both the thread and its messages in the admin state. On
 * failure it reports the error through showError.
 */
package app.admin.ui

import network.safeApiCall
import result.ApiResult
import ru.renvivex.android.data.admin.AdminEmailThread

class LoadEmailThreadAction(
    private val viewModel: AdminViewModel,
    private val threadId: String,
) {
    suspend operator fun invoke() {
        // On success, the messages are copied into threadMessages, which the detail view lists,
        // and the reply draft is cleared.
        when (val result = safeApiCall(true) { FetchEmailThreadCall(viewModel, threadId)() }) {
            is ApiResult.Success -> viewModel.state.value = viewModel.state.value.copy(
                selectedThread = result.value as AdminEmailThread,
                threadMessages = (result.value as AdminEmailThread).messages,
                emailReply = "",
                busy = false,
            )
            is ApiResult.Failure -> viewModel.showError(result.error.message)
        }
    }
}
