/*
 * Sends an interest for the given slug and folds the server's reply into the shared UI state. On
 * success it updates the profile's mutual and messaging flags, chooses an info message and may set
 * a thread to open. On failure it records only the error message.
 */
package app.compat.ui

import result.ApiResult
import network.safeApiCall as safeCall
import ru.renvivex.android.data.people.InterestBody

internal suspend fun ProfileViewModel.sendInterest(slug: String) {
    when (val result = safeCall(true) { peopleApi.sendInterest(slug, InterestBody()) }) {
        is ApiResult.Success -> {
            val response = result.value
            // A thread id is kept only for a mutual interest: mutual=false with threadId "t1"
            // yields null, so nothing opens.
            val currentThreadId = response.threadId?.takeIf { response.mutual }
            // Both flags are OR-ed, so a true flag is never turned back to false, and compatScore
            // is cleared.
            uiState.value = uiState.value.copy(
                profile = uiState.value.profile?.let { profile ->
                    profile.copy(
                        mutualInterest = response.mutual || profile.mutualInterest,
                        canMessage = response.mutual || profile.canMessage,
                        compatScore = null,
                    )
                },
                info = when {
                    // The branch order matters: "already" wins even when the reply is also mutual.
                    response.already -> "Интерес уже был отправлен ранее"
                    // A mutual reply with a null or blank threadId falls through to the next
                    // branch.
                    response.mutual && !response.threadId.isNullOrBlank() -> "Взаимный интерес — открываем переписку"
                    response.mutual -> "Взаимный интерес! Откройте Сообщения."
                    else -> "Интерес отправлен. Переписка откроется после ответа."
                },
                openedThreadId = currentThreadId,
                error = null,
            )
        }
        is ApiResult.Failure -> {
            // On failure, the profile, info and openedThreadId stay as they were.
            uiState.value = uiState.value.copy(error = result.error.message)
        }
    }
}
