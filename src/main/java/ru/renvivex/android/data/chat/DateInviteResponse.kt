/*
 * Reply to a date invite: the chat message, and date state only when present.
 */
package ru.renvivex.android.data.chat

import kotlinx.serialization.Serializable

@Serializable
data class DateInviteResponse(
    val message: ChatMessage,
    val date: DateThreadState? = null,
)
