/*
 * Serializable partial update whose status and admin_note are both optional, so either may be left
 * null.
 */
package ru.renvivex.android.data.admin

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminMessagePatch(
    val status: String? = null,
    @SerialName("admin_note") val adminNote: String? = null,
)
