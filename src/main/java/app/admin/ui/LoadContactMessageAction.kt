/*
 * Loads one contact message and, on success, makes it the selected message in the admin state. On
 * failure it passes the error message to showError.
 */
package app.admin.ui

import network.safeApiCall
import result.ApiResult
import ru.renvivex.android.data.admin.AdminContactMessage

class LoadContactMessageAction(
    private val viewModel: AdminViewModel,
    private val threadId: String,
) {
    suspend operator fun invoke() {
        // On success, busy is cleared, the reply draft is emptied and the note is prefilled from
        // adminNote, or empty when that is null. The value is cast to AdminContactMessage.
        when (val result = safeApiCall(true) { FetchContactMessageCall(viewModel, threadId)() }) {
            is ApiResult.Success -> viewModel.state.value = viewModel.state.value.copy(
                busy = false,
                selectedMessage = result.value as AdminContactMessage,
                messageReply = "",
                messageNote = (result.value as AdminContactMessage).adminNote ?: "",
            )
            is ApiResult.Failure -> viewModel.showError(result.error.message)
        }
    }
}
