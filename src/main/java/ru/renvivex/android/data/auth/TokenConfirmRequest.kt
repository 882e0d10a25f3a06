/*
 * Serializable request body whose only field is a token string.
 */
package ru.renvivex.android.data.auth

import kotlinx.serialization.Serializable

@Serializable
data class TokenConfirmRequest(
    val token: String,
)
