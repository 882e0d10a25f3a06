package app.chat

import androidx.compose.runtime.Composable
import app.ui.compose.ComposeHelpers
import ru.renvivex.android.data.chat.ChatThreadItem

/**
 * The peer's round photo at the start of a thread row (the first letter while there is none).
 */
@Composable
internal fun ChatComposables(thread: ChatThreadItem) {
    ComposeHelpers.Avatar(thread.peer.displayName, imageUrl = thread.peer.avatarUrl)
}
