package ru.renvivex.android.data.admin

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One request for AI access; status is "pending", "approved" or "rejected".
 */
@Serializable
data class AdminAiAccessRow(
    @SerialName("user_id") val userId: String,
    @SerialName("display_name") val displayName: String = "",
    val email: String = "",
    val status: String = "pending",
    @SerialName("requested_at") val requestedAt: String? = null,
)
