package app.chat

import result.ApiResult
import network.safeApiCall
import ru.renvivex.android.data.chat.DateThreadState

internal suspend fun dateRespondContinuation(viewModel: ChatViewModel, threadId: String) {
    when (
        val result = safeApiCall(
            refreshOnUnauthorized = true,
            block = { threadByIdContinuation(viewModel, threadId) },
        )
    ) {
        is ApiResult.Success -> {
            result.value.reply?.let { viewModel.upsertMessage(it) }
            viewModel.messages.value = viewModel.messages.value.copy(
                date = result.value.date ?: DateThreadState(),
                info = "Приглашение отменено",
                error = null,
            )
        }
        is ApiResult.Failure -> viewModel.messages.value =
            viewModel.messages.value.copy(error = result.error.message)
    }
}
