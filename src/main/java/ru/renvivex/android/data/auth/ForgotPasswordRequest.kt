/*
 * Serializable body carrying only the email for a forgotten-password request.
 */
package ru.renvivex.android.data.auth

import kotlinx.serialization.Serializable

@Serializable
data class ForgotPasswordRequest(val email: String)
