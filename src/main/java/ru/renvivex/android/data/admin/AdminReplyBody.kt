package ru.renvivex.android.data.admin

import kotlinx.serialization.Serializable

/**
 * A reply to a contact message or a mail thread; close also closes it.
 */
@Serializable
data class AdminReplyBody(
    val text: String,
    val close: Boolean = false,
)
