/*
 * Response to a date reply; each field defaults to null when missing from the JSON.
 */
package ru.renvivex.android.data.chat

import kotlinx.serialization.Serializable

@Serializable data class DateRespondResponse(
    val invite: ChatMessage? = null,
    val reply: ChatMessage? = null,
    val date: DateThreadState? = null,
)
