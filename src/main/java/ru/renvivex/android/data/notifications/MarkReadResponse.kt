package ru.renvivex.android.data.notifications

import kotlinx.serialization.Serializable

/** Result of a mark-read request: `{ ok, marked, unread }`. */
@Serializable
data class MarkReadResponse(val ok: Boolean = false, val marked: Int = 0, val unread: Int = 0)
