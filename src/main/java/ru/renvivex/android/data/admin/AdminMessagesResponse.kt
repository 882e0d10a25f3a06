/*
 * Wraps a list of AdminContactMessage under items; an absent items key decodes as an empty list.
 */
package ru.renvivex.android.data.admin

import kotlinx.serialization.Serializable

@Serializable
data class AdminMessagesResponse(
    val items: List<AdminContactMessage> = emptyList(),
)
