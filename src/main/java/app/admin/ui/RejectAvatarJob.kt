/*
 * Sends an avatar rejection for a queue item.
 */
package app.admin.ui

import ru.renvivex.android.data.admin.AdminQueueItem
import ru.renvivex.android.data.admin.AdminRejectBody

suspend fun AdminViewModel.rejectAvatar(item: AdminQueueItem, body: AdminRejectBody) {
    // A null userId falls back to the item's own id.
    val uid = item.userId ?: item.id
    api.rejectAvatar(uid, body)
}
