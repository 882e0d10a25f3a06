/*
 * Reloads one message by id through threadStatusContinuation and swaps it into viewModel.messages,
 * or records the error.
 */
package app.chat

import result.ApiResult
import network.safeApiCall
class ReplaceMessageJob(
    private val viewModel: ChatViewModel,
    private val messageId: String,
) {
    suspend fun run() {
        val response = safeApiCall(true) { threadStatusContinuation(viewModel, messageId) }
        val state = viewModel.messages
        // The state is read once before the when, so both branches copy this one snapshot.
        val value = state.value
        when (response) {
            is ApiResult.Success -> state.value = value.copy(
                messages = value.messages.map {
                    // Every entry whose message id matches is replaced; if none match, the list
                    // stays as it was.
                    if (it.message.id == messageId) ThreadMessageUi(response.value) else it
                },
            )
            is ApiResult.Failure -> state.value = value.copy(error = response.error.message)
        }
    }
}
