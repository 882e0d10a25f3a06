package ru.renvivex.android.data.admin

import kotlinx.serialization.Serializable

/** Тело запроса отклонения фото или аватара. */
@Serializable
data class AdminRejectBody(
    val reason: String,
)
