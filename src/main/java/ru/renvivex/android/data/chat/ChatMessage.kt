package ru.renvivex.android.data.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The secondary constructor builds a local message with senderId "me", kind "text", no likes and
 * readAt null; any field with a default may be missing from the JSON.
 */
@Serializable
data class ChatMessage(
    val id: String,
    @SerialName("thread_id") val threadId: String? = null,
    // Для своих сообщений — literal "me".
    @SerialName("sender_id") val senderId: String,
    @SerialName("kind") val kind: String = "text",
    @SerialName("body") val body: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("edited_at") val editedAt: String? = null,
    // Идентификатор, присвоенный сообщению на клиенте.
    @SerialName("client_msg_id") val clientMsgId: String? = null,
    @SerialName("likes_count") val likesCount: Int = 0,
    @SerialName("liked_by_me") val likedByMe: Boolean = false,
    // Когда сообщение прочитано; null = ещё не прочитано.
    @SerialName("read_at") val readAt: String? = null,
) {
    // Локальное текстовое сообщение от текущего пользователя.
    constructor(id: String, threadId: String?, body: String?, clientMsgId: String?) : this(
        id = id, threadId = threadId, senderId = "me", body = body, clientMsgId = clientMsgId
    )
}
