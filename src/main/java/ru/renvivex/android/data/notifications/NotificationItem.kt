package ru.renvivex.android.data.notifications

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One item in [NotificationsResponse.items]. */
@Serializable
data class NotificationItem(
    val id: String,
    val kind: String = "",
    val title: String = "",
    val body: String = "",
    val link: String? = null,
    val read: Boolean = false,
    @SerialName("created_at") val createdAt: String? = null,
)
