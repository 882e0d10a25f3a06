package app.chat

internal suspend fun threadStatusContinuation(
    viewModel: ChatViewModel,
    threadId: String,
) = viewModel.api.threadStatus(threadId)
