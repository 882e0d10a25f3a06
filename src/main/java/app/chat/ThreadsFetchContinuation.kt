package app.chat

internal suspend fun threadsFetchContinuation(
    viewModel: ChatViewModel,
) = viewModel.api.threadMessages(viewModel.threadId)
