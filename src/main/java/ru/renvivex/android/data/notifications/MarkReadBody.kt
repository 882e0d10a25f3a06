package ru.renvivex.android.data.notifications

import kotlinx.serialization.Serializable

/** Request body with the ids of the notifications to mark as read. */
@Serializable
data class MarkReadBody(val ids: List<String> = emptyList())
