package app.chat

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import ru.renvivex.android.data.chat.ChatMessage
import ru.renvivex.android.data.chat.ChatThreadItem

/** Own messages carry the literal sender id "me". */
internal val ChatMessage.fromMe: Boolean get() = senderId == "me"

/** Whether the recipient has read the message. */
internal val ChatMessage.read: Boolean get() = readAt != null

internal val chatPayloadJson = Json { ignoreUnknownKeys = true }

/**
 * The object a realtime event carries: under "message" for the message events, else the payload
 * itself. Throws when it does not decode as T.
 */
internal inline fun <reified T> decodeChatPayload(data: JsonObject): T =
    chatPayloadJson.decodeFromJsonElement(data["message"] ?: data)

/**
 * The list after a new message: its thread takes the message as preview and time, counts it as
 * unread when it is incoming and unread, and moves to the top. A message of a thread not in the
 * list leaves it as it is ("thread.opened" brings new threads).
 */
internal fun List<ChatThreadItem>.updateMessageNewThreadsState(message: ChatMessage): List<ChatThreadItem> {
    val thread = firstOrNull { it.id == message.threadId } ?: return this
    val incoming = !message.fromMe && !message.read
    val updated = thread.copy(
        lastPreview = message.body ?: thread.lastPreview,
        lastMessageAt = message.createdAt ?: thread.lastMessageAt,
        unread = thread.unread + if (incoming) 1 else 0,
    )
    return listOf(updated) + filterNot { it.id == thread.id }
}
