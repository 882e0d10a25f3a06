package ru.renvivex.android.data.admin

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Тело запроса пакетного одобрения фото и аватаров. */
@Serializable
data class AdminBatchApproveBody(
    @SerialName("photo_ids") val photoIds: List<String> = emptyList(),
    @SerialName("avatar_user_ids") val avatarUserIds: List<String> = emptyList(),
)
