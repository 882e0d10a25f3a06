/*
 * One chat thread summary with a nested peer; an absent preview or timestamp decodes as null, and
 * a missing unread count as 0.
 */
package ru.renvivex.android.data.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatThreadItem(
    val id: String,
    val peer: ChatPeer,
    @SerialName("last_preview") val lastPreview: String? = null,
    @SerialName("last_message_at") val lastMessageAt: String? = null,
    val unread: Int = 0,
)
