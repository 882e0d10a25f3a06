/*
 * Sends the trimmed reply draft to the selected contact message, with a notify flag, through
 * safeApiCall. On success it clears the draft and the busy flag, shows a notice, then reloads that
 * message and the message list with stats. Any failure shows the error text and leaves the draft
 * as it was.
 */
package app.admin.ui

import network.safeApiCall
import result.ApiResult
import ru.renvivex.android.data.admin.AdminReplyBody

internal class ContactReplyFlow(
    private val viewModel: AdminViewModel,
    private val notify: Boolean,
) {
    suspend operator fun invoke() {
        // A missing selection and a selected message with no id give the same error, and both stop
        // before any request is made.
        val message = viewModel.state.value.selectedMessage ?: run { viewModel.showError("Заявка не выбрана"); return }
        val id = message.id ?: run { viewModel.showError("Заявка не выбрана"); return }
        val body = viewModel.state.value.messageReply.trim()
        // A draft of only spaces trims to empty, so it is rejected here instead of being sent.
        if (body.isEmpty()) { viewModel.showError("Введите текст ответа"); return }
        when (val result = safeApiCall(true) { viewModel.api.replyToContact(id, AdminReplyBody(body, notify)) }) {
            is ApiResult.Success -> {
                viewModel.state.value = viewModel.state.value.copy(messageReply = "", busy = false)
                viewModel.showInfo("Ответ отправлен")
                // The reload uses the id read before the request, so it targets the message that
                // was answered even if the selection changes meanwhile.
                viewModel.runLoad(LoadContactMessageAction(viewModel, id))
                viewModel.runLoadAll { loadMessagesAndStats(viewModel) }
            }
            is ApiResult.Failure -> viewModel.showError(result.error.message)
        }
    }
}
