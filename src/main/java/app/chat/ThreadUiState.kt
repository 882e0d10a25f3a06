package app.chat

import ru.renvivex.android.data.chat.DateThreadState

data class ThreadUiState(
    val loading: Boolean = true,
    val messages: List<ThreadMessageUi> = emptyList(),
    val draft: String = "",
    val error: String? = null,
    val info: String? = null,
    val sending: Boolean = false,
    val peerName: String = "Диалог",
    val peerSlug: String? = null,
    val currentUserId: String = "",
    val editingMessageId: String? = null,
    val date: DateThreadState = DateThreadState(),
    // Whether the meeting invitation sheet is open.
    val dateSheetVisible: Boolean = false,
)
