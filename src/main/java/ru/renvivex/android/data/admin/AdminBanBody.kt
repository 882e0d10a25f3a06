package ru.renvivex.android.data.admin

import kotlinx.serialization.Serializable

/** Тело запроса бана. */
@Serializable
data class AdminBanBody(
    val reason: String? = null,
)
