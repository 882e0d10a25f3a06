/*
 * Decoded message list, where missing JSON keys become an empty list or a null thread_id and date.
 */
package ru.renvivex.android.data.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MessagesResponse(
    val items: List<ChatMessage> = emptyList(),
    @SerialName("thread_id") val threadId: String? = null,
    val date: DateThreadState? = null,
)
