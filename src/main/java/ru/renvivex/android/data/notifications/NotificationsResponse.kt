package ru.renvivex.android.data.notifications

import kotlinx.serialization.Serializable

/** Notifications list envelope: `{ unread, items }`. */
@Serializable
data class NotificationsResponse(val unread: Int = 0, val items: List<NotificationItem> = emptyList())
