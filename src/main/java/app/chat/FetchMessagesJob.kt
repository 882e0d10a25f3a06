package app.chat

class FetchMessagesJob(
    private val viewModel: ChatViewModel,
) {
    /**
     * threadId is read when run is called.
     */
    suspend fun run() =
        viewModel.api.thread(viewModel.threadId)
}
