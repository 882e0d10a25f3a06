package ru.renvivex.android.data.admin

import kotlinx.serialization.Serializable

/** Включение 2FA: код TOTP и секрет. */
@Serializable
data class AdminTotpEnableBody(
    val code: String,
    val secret: String,
)
