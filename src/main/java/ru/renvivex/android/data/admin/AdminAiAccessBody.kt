package ru.renvivex.android.data.admin

import kotlinx.serialization.Serializable

/** Новый статус доступа к ИИ: approved, rejected или pending. */
@Serializable
data class AdminAiAccessBody(
    val status: String,
)
