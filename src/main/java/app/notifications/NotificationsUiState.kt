/*
 * Immutable state whose defaults mean loading, with zero unread, no items and no error.
 */
package app.notifications

import ru.renvivex.android.data.notifications.NotificationItem

data class NotificationsUiState(
    val loading: Boolean = true,
    val unread: Int = 0,
    val items: List<NotificationItem> = emptyList(),
    val error: String? = null,
)
