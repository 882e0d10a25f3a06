package ru.renvivex.android.data.chat

import kotlinx.serialization.Serializable

/**
 * The signed-in user's threads, newest first; a missing list decodes as empty.
 */
@Serializable
data class ThreadsResponse(
    val items: List<ChatThreadItem> = emptyList(),
)
