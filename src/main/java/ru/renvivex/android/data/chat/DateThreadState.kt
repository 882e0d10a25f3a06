/*
 * Serializable snapshot of a chat's date invite state; missing JSON keys fall back to status
 * "none", fromMe false and null for the rest.
 */
package ru.renvivex.android.data.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable data class DateThreadState(
    val status: String = "none",
    @SerialName("invite_id") val inviteId: String? = null,
    val body: String? = null,
    @SerialName("from_me") val fromMe: Boolean = false,
    @SerialName("created_at") val createdAt: String? = null,
)
