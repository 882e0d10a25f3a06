/*
 * Decoded thread reply, and decoding requires both the id and peer keys.
 */
package ru.renvivex.android.data.chat

import kotlinx.serialization.Serializable

@Serializable
data class OpenThreadResponse(
    val id: String,
    val peer: ChatPeer,
)
