package ru.renvivex.android.data.auth

import kotlinx.serialization.Serializable

/**
 * Типизированные ответы бэка.
 */

@Serializable
data class AuthResponse(
    val ok: Boolean = false,
    val user_id: String? = null,
    val expires_in: Long? = null,
    val already_verified: Boolean? = null,
)
