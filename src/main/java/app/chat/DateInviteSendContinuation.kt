package app.chat

import result.ApiResult
import network.safeApiCall
import ru.renvivex.android.data.chat.DateInviteBody
import ru.renvivex.android.data.chat.DateThreadState

internal suspend fun dateInviteSendContinuation(viewModel: ChatViewModel, body: DateInviteBody) {
    when (
        val result = safeApiCall(
            refreshOnUnauthorized = true,
            block = { dateInviteFetchContinuation(viewModel, body) },
        )
    ) {
        is ApiResult.Success -> {
            viewModel.upsertMessage(result.value.message)
            viewModel.messages.value = viewModel.messages.value.copy(
                date = result.value.date ?: DateThreadState(
                    status = "pending",
                    inviteId = result.value.message.id,
                    fromMe = true,
                    body = result.value.message.body,
                ),
                info = "Приглашение отправлено — ждём ответа",
                error = null,
            )
        }
        is ApiResult.Failure -> {
            // 409: an invitation is already open in this thread
            if (result.error.status == 409) {
                viewModel.loadMessages("Приглашение уже открыто — ждём ответа или отмените его")
            } else {
                viewModel.messages.value =
                    viewModel.messages.value.copy(error = result.error.message, info = null)
            }
        }
    }
}
