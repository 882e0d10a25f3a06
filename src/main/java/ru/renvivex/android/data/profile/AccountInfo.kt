/*
 * Serializable account profile whose user_id, display_name, email_verified and pending_email keys
 * map to camelCase properties.
 */
package ru.renvivex.android.data.profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys take defaults: empty email, unverified, and null for the rest.
 */
@Serializable
data class AccountInfo(
    @SerialName("user_id") val userId: String? = null,
    val email: String = "",
    @SerialName("display_name") val displayName: String? = null,
    @SerialName("email_verified") val emailVerified: Boolean = false,
    @SerialName("pending_email") val pendingEmail: String? = null,
)
