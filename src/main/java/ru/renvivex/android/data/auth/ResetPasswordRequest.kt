/*
 * Serializable request body pairing a token with the new password to set.
 */
package ru.renvivex.android.data.auth

import kotlinx.serialization.Serializable

@Serializable
data class ResetPasswordRequest(
    val token: String,
    val new_password: String,
)
