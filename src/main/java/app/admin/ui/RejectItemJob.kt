/*
 * Sends a photo rejection keyed by the queue item's id, with the given body.
 */
package app.admin.ui

import ru.renvivex.android.data.admin.AdminQueueItem
import ru.renvivex.android.data.admin.AdminRejectBody

suspend fun AdminViewModel.rejectItem(item: AdminQueueItem, body: AdminRejectBody) {
    api.rejectPhoto(item.id, body)
}
