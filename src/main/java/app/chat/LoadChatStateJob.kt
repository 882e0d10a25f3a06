/*
 * Loads one chat thread into viewModel.messages. It marks the state as loading and fills a blank
 * currentUserId from a profile refresh. It then looks up the peer in the thread list and fetches
 * the messages. Finally it replaces the whole ThreadUiState with either the loaded messages or an
 * error, and every network call goes through safeApiCall.
 */
package app.chat

import result.ApiResult
import network.safeApiCall
import auth.AuthResult
import ru.renvivex.android.data.chat.DateThreadState
import ru.renvivex.android.data.chat.ThreadsResponse

class LoadChatStateJob(
    private val viewModel: ChatViewModel,
) {
    suspend fun run() {
        val state = viewModel.messages
        state.value = state.value.copy(loading = true, error = null)
        // The profile refresh runs only when no user id is known; a failed refresh leaves
        // currentUserId blank and loading still continues.
        if (viewModel.currentUserId.isBlank()) {
            val identity = viewModel.authRepository.refreshProfile()
            if (identity is AuthResult.Success) viewModel.currentUserId = identity.session.userId
        }
        val threadsApd = safeApiCall(true, FetchThreadsJob(viewModel)::run)
        // A failed threads call, or no thread whose id matches, gives a null peer instead of
        // stopping the load.
        val threadPeer = (threadsApd as? ApiResult.Success<ThreadsResponse>)?.value?.items?.firstOrNull { it.id == viewModel.threadId }?.peer
        // Blank or missing peer fields fall back to the current state
        val peerName = threadPeer?.displayName?.takeIf { !it.isBlank() } ?: state.value.peerName
        val peerSlug = threadPeer?.slug?.takeIf { !it.isBlank() } ?: state.value.peerSlug
        // On failure the state is rebuilt without messages or draft, keeping only the peer fields
        // and the user id.
        when (val result = safeApiCall(true, FetchMessagesJob(viewModel)::run)) {
            is ApiResult.Success -> {
                // A new ThreadUiState is built instead of copied, so only the draft survives from
                // the previous state, and a missing date becomes a default DateThreadState.
                state.value = ThreadUiState(
                    loading = false,
                    messages = result.value.items.map(::ThreadMessageUi),
                    draft = state.value.draft,
                    peerName = peerName,
                    peerSlug = peerSlug,
                    currentUserId = viewModel.currentUserId,
                    date = result.value.date ?: DateThreadState(),
                )
                // The details result is discarded, and it is requested only after the messages
                // load successfully.
                safeApiCall(true, FetchDetailsJob(viewModel)::run)
            }
            is ApiResult.Failure -> state.value = ThreadUiState(
                loading = false,
                error = result.error.message,
                peerName = peerName,
                peerSlug = peerSlug,
                currentUserId = viewModel.currentUserId,
            )
        }
    }
}
