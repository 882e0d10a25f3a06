/*
 * Saves the note for the message currently selected in the admin UI state, sending it together
 * with the given reply text. A missing selection or id reports an error and sends nothing. The
 * trimmed note goes through PatchMessageJob inside safeApiCall. On success it stores the returned
 * message, clears busy, shows a confirmation and then launches MessageSavedJob; on failure it
 * shows the error message.
 */
package app.admin.ui

import network.safeApiCall
import result.ApiResult.Failure
import result.ApiResult.Success

class SaveMessageNoteJob(
    val viewModel: AdminViewModel,
    val reply: String,
) : suspend () -> Unit {

    override suspend fun invoke() {
        val adminMessage = viewModel.uiState.value.selectedMessage
        if (adminMessage == null) {
            AdminViewModel.setError(viewModel, "Заявка не выбрана")
            return
        }
        val messageId = adminMessage.id
        if (messageId == null) {
            AdminViewModel.setError(viewModel, "Заявка не выбрана")
            return
        }
        val note = viewModel.uiState.value.messageNote.trim()
        // A whitespace-only note such as "  " trims to empty and is sent as null instead of as an
        // empty string.
        val noteOrNull = if (note.length > 0) note else null
        val result = safeApiCall(true, PatchMessageJob(viewModel, messageId, reply, noteOrNull))
        when (result) {
            is Success -> {
                val uiState = viewModel.uiState
                uiState.value = uiState.value.copy(busy = false, selectedMessage = result.value)
                AdminViewModel.setInfo(viewModel, "Сохранено")
                // The follow-up job starts only after the updated message has been written to
                // uiState.
                viewModel.launch(MessageSavedJob(viewModel))
            }
            is Failure -> AdminViewModel.setError(viewModel, result.error.message)
        }
    }
}
