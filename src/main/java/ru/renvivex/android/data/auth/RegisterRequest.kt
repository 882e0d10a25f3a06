package ru.renvivex.android.data.auth

import kotlinx.serialization.Serializable

/**
 * The snake_case names are sent as JSON keys, and consent has no default.
 */
@Serializable
data class RegisterRequest(
    val email: String,
    val password: String,
    val consent: Boolean,
    // Omitted from the payload when it equals the default.
    val chart_lang: String = "ru",
)
