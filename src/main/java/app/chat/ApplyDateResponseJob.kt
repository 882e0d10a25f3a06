/*
 * Sends an accept or decline for a date through SendDateResponseJob wrapped in safeApiCall. It
 * then folds the outcome into viewModel.messages, or records only the error message on failure.
 */
package app.chat

import result.ApiResult
import network.safeApiCall
import ru.renvivex.android.data.chat.DateThreadState

class ApplyDateResponseJob(
    private val viewModel: ChatViewModel,
    private val dateId: String,
    private val accepted: Boolean,
) {
    suspend fun run() {
        val response = safeApiCall(true, SendDateResponseJob(viewModel, dateId, accepted)::run)
        val state = viewModel.messages
        when (response) {
            is ApiResult.Success -> {
                response.value.reply?.let { viewModel.upsertMessage(it) }
                // On success the error is cleared and the info text is set. When the response has
                // no date, the status falls back to "accepted" or "none" from the accepted flag.
                state.value = state.value.copy(
                    error = null,
                    info = if (accepted) "Встреча принята" else "Вы отклонили приглашение",
                    date = response.value.date ?: DateThreadState(status = if (accepted) "accepted" else "none"),
                )
            }
            is ApiResult.Failure -> state.value = state.value.copy(error = response.error.message)
        }
    }
}
