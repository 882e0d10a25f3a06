package app.chat

import androidx.compose.foundation.lazy.LazyListState
import app.chat.ThreadUiState as ChatState
import kotlinx.coroutines.CoroutineScope

internal class LoadMoreChatsAction(private val limit: Int, private val chatState: ChatState, private val listState: LazyListState) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Scroll to the newest message once there is something to show
        if (limit > 0 && chatState.messages.isNotEmpty()) {
            listState.animateScrollToItem(chatState.messages.lastIndex)
        }
    }
}
