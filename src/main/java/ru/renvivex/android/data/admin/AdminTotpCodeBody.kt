package ru.renvivex.android.data.admin

import kotlinx.serialization.Serializable

/** Тело запроса с одним кодом TOTP. */
@Serializable
data class AdminTotpCodeBody(
    val code: String,
)
