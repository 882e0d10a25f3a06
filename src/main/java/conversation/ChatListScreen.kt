/*
 * Draws the message list from a MessagesListUiState: a header whose title counts unread messages
 * and whose action refreshes, then a spinner, an error, an empty hint or the lazy list of threads.
 * The spinner and the error replace the list only while no threads are held, so a refresh with
 * threads already on screen keeps them visible. Drawing each row is left to ChatThreadItemRow,
 * which gets the whole list and a click handler that reduces a thread to its id for onOpen.
 */
package conversation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.chat.ChatThreadItemRow
import app.chat.MessagesListUiState
import app.theme.elements.SpacingTokens
import app.ui.compose.ComposeHelpers
import app.ui.states.EmptyState
import app.ui.states.ErrorState
import app.ui.states.LoadingIndicator

/**
 * The user's threads, newest first: the peer, the last message, when it came and how many are
 * unread; a tap opens the thread by its id.
 */
@Composable
fun ChatListScreen(
    state: MessagesListUiState,
    padding: PaddingValues,
    onRefresh: () -> Unit,
    onOpen: (String) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .padding(top = SpacingTokens.Small),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.Small),
    ) {
        // Zero unread gives the plain title; 3 unread gives "Сообщения · 3 новых".
        ComposeHelpers.LabeledSection(
            title = if (state.unread > 0) "Сообщения · ${state.unread} новых" else "Сообщения",
            modifier = Modifier.padding(horizontal = SpacingTokens.ScreenHorizontal),
            actionText = "Обновить",
            onAction = onRefresh,
        )
        val error = state.error
        when {
            state.loading && state.threads.isEmpty() -> LoadingIndicator()
            error != null && state.threads.isEmpty() -> ErrorState(error, onRefresh)
            state.threads.isEmpty() -> EmptyState("Пока нет диалогов", "Начните разговор из анкеты в разделе «Люди».")
            else -> {
                // Rebuilt only when the thread list or onOpen changes, so recompositions with the
                // same threads reuse one row drawer.
                val row = remember(state.threads, onOpen) { ChatThreadItemRow(state.threads) { onOpen(it.id) } }
                LazyColumn(Modifier.fillMaxSize()) {
                    // Thread ids serve as item keys, so each must be unique within the list, and a
                    // row follows its thread when the order changes.
                    items(state.threads.size, key = { state.threads[it].id }) { index ->
                        with(row) { invoke(index) }
                    }
                }
            }
        }
    }
}
