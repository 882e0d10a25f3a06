/*
 * Sends the edited text of one message to the server for this thread. On success it swaps the
 * returned message in by id and clears the draft, the sending flag and edit mode. On failure only
 * error and sending change, so edit mode and the draft stay as they were.
 */
package app.chat

import result.ApiResult
import network.safeApiCall as runSafely
import ru.renvivex.android.data.chat.EditMessageBody

internal suspend fun editMessageLauncher(viewModel: ChatViewModel, messageId: String, newText: String) {
  when (val result = runSafely { viewModel.api.editMessage(viewModel.threadId, messageId, EditMessageBody(body = newText)) }) {
    is ApiResult.Success -> {
      val updated = result.value
      viewModel._state.value = viewModel._state.value.copy(
        messages = viewModel._state.value.messages.map { msg ->
          if (msg.message.id == messageId) ThreadMessageUi(updated) else msg
        },
        draft = "",
        sending = false,
        editingMessageId = null,
      )
    }
    is ApiResult.Failure -> viewModel._state.value =
      viewModel._state.value.copy(error = result.error.message, sending = false)
  }
}
