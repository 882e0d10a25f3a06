/*
 * Serializable notification state whose unread count and items default to zero and empty.
 */
package ru.renvivex.android.data.home

import kotlinx.serialization.Serializable

@Serializable
data class HomeNotifications(
    val unread: Int = 0,
    val items: List<HomeNotification> = emptyList()
)
