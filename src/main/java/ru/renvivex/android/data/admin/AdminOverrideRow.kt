package ru.renvivex.android.data.admin

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A user whose photos follow a forced moderation mode instead of the global one.
 */
@Serializable
data class AdminOverrideRow(
    @SerialName("user_id") val userId: String,
    val email: String? = null,
    @SerialName("forced_mode") val forcedMode: String = "",
    val reason: String? = null,
)
