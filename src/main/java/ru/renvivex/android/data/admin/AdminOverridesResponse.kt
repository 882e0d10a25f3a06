package ru.renvivex.android.data.admin

import kotlinx.serialization.Serializable

/** Список пользователей с особым режимом модерации. */
@Serializable
data class AdminOverridesResponse(
    val items: List<AdminOverrideRow> = emptyList(),
)
