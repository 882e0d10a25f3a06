package app.chat

internal suspend fun threadByIdContinuation(
    viewModel: ChatViewModel,
    threadId: String,
) = viewModel.api.cancelDateInvite(threadId)
