/*
 * Serializable request body carrying the current password alongside the new one.
 */
package ru.renvivex.android.data.auth

import kotlinx.serialization.Serializable

@Serializable
data class PasswordChangeRequest(
    val current_password: String,
    val new_password: String,
)
