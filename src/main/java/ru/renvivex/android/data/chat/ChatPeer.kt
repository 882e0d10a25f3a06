/*
 * Serializable chat participant; a missing display_name falls back to a fixed placeholder, and a
 * missing slug or avatar_url becomes null.
 */
package ru.renvivex.android.data.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatPeer(
    val id: String,
    val slug: String? = null,
    @SerialName("display_name") val displayName: String = "Участник",
    @SerialName("avatar_url") val avatarUrl: String? = null,
)
