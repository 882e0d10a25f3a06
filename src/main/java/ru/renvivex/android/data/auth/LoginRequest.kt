/*
 * Serializable login body with email and password, both required because neither has a default.
 */
package ru.renvivex.android.data.auth

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(val email: String, val password: String)
