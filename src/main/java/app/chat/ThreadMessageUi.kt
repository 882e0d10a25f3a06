package app.chat

import ru.renvivex.android.data.chat.ChatMessage

data class ThreadMessageUi(
    val message: ChatMessage,
    val status: MessageStatus = MessageStatus.Sent,
) {
    fun withStatus(status: MessageStatus): ThreadMessageUi = copy(status = status)
}
