package app.chat

class FetchMessagesJob(
    private val viewModel: ChatViewModel,
) {
    /**
     * Goes through IntentFactory; threadId is read when run is called.
     */
    suspend fun run() =
        IntentFactory.fetchMessages(viewModel.api, viewModel.threadId)
}
