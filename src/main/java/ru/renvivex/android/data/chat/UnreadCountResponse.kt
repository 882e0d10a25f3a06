package ru.renvivex.android.data.chat

import kotlinx.serialization.Serializable

/**
 * How many incoming messages the signed-in user has not read yet, over all threads.
 */
@Serializable
data class UnreadCountResponse(val unread: Int = 0)
