package ru.renvivex.android.data.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Типизированные ответы бэка.
 */

@Serializable
data class AuthResponse(
    val ok: Boolean = false,
    @SerialName("user_id") val userId: String? = null,
    @SerialName("expires_in") val expiresIn: Long? = null,
    @SerialName("already_verified") val alreadyVerified: Boolean? = null,
)
