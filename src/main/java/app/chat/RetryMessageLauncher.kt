/*
 * Re-sends a message under its existing client id and writes the outcome straight into the view
 * model's state. On success it drops the local item and any item already holding the server id,
 * then appends the returned message as Sent. On failure items with that client id become Failed
 * and the error is shown. sending returns to false in both cases.
 */
package app.chat

import network.safeApiCall as runSafely
import result.ApiResult
import ru.renvivex.android.data.chat.SendMessageBody

internal suspend fun retryMessageLauncher(viewModel: ChatViewModel, text: String, clientMsgId: String) {
  val payload = SendMessageBody(body = text, clientMsgId = clientMsgId)
  when (val result = runSafely { viewModel.api.sendMessage(viewModel.threadId, payload) }) {
    is ApiResult.Success -> {
      val sent = result.value
      val withoutClient = viewModel._state.value.messages.filterNot { msg ->
        msg.message.clientMsgId == clientMsgId || msg.message.id == sent.id
      }
      viewModel._state.value = viewModel._state.value.copy(
        messages = withoutClient + ThreadMessageUi(sent, MessageStatus.Sent),
        sending = false,
      )
    }
    is ApiResult.Failure -> viewModel._state.value = viewModel._state.value.copy(
      messages = viewModel._state.value.messages.map { msg ->
        if (msg.message.clientMsgId == clientMsgId) msg.withStatus(MessageStatus.Failed) else msg
      },
      error = result.error.message,
      sending = false,
    )
  }
}
