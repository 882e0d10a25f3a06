/*
 * Loads thread messages through IntentFactory.fetchMessages, using the view model's api and
 * threadId.
 */
package app.chat

class FetchMessagesRetryJob(
    private val viewModel: ChatViewModel,
) {
    suspend fun run() =
        IntentFactory.fetchMessages(viewModel.api, viewModel.threadId)
}
