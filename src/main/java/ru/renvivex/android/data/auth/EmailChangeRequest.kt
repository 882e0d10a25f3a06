/*
 * Serializable body for changing the email; JSON keys match the property names, including
 * new_email.
 */
package ru.renvivex.android.data.auth

import kotlinx.serialization.Serializable

@Serializable
data class EmailChangeRequest(
    val new_email: String,
    val password: String,
)
