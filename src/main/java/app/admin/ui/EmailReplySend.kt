/*
 * Sends the trimmed email reply draft for the selected thread, with a send-copy flag, through
 * safeApiCall. On success it clears the draft and the busy flag, shows a notice, then reloads that
 * thread and the thread list. Any failure shows the error text and keeps the draft.
 */
package app.admin.ui

import network.safeApiCall
import result.ApiResult

internal class EmailReplySend(
    private val viewModel: AdminViewModel,
    private val sendCopy: Boolean,
) {
    suspend operator fun invoke() {
        val thread = viewModel.state.value.selectedThread ?: run { viewModel.showError("Тред не выбран"); return }
        // A missing thread and a thread with no id both end here with the same error.
        val threadId = thread.id ?: run { viewModel.showError("Тред не выбран"); return }
        val body = viewModel.state.value.emailReply.trim()
        if (body.isEmpty()) { viewModel.showError("Введите текст ответа"); return }
        // sendReplyBlock returns a function, and the trailing parentheses call it at once inside
        // safeApiCall.
        when (val result = safeApiCall(true) { viewModel.sendReplyBlock(threadId, body, sendCopy)() }) {
            is ApiResult.Success -> {
                viewModel.state.value = viewModel.state.value.copy(emailReply = "", busy = false)
                viewModel.showInfo("Ответ отправлен")
                // The reload uses the threadId taken before sending, not whatever thread is
                // selected when the reply finishes.
                viewModel.runLoad(LoadEmailThreadAction(viewModel, threadId))
                viewModel.refreshThreads()
            }
            is ApiResult.Failure -> viewModel.showError(result.error.message)
        }
    }
}
