package ru.renvivex.android.data.analytics

import kotlinx.serialization.Serializable

/** Ответ бэкенда: `{"ok":true,"accepted":N}`. */
@Serializable
data class AnalyticsResponse(
    val ok: Boolean = false,
    val accepted: Int = 0,
)
