/*
 * Serializable token payload, where a missing channel key decodes to null.
 */
package ru.renvivex.android.data.chat

import kotlinx.serialization.Serializable

@Serializable
data class RealtimeToken(
    val token: String,
    val channel: String? = null,
)
