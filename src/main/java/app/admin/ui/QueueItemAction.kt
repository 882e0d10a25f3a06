/*
 * Click handler for a moderation queue item. Kind 0 launches the ModerateQueueItem job, and any
 * other kind launches a rejection of the item.
 */
package app.admin.ui

import app.admin.ui.ModerateQueueItem as ModerateQueueItemJob
import ru.renvivex.android.data.admin.AdminQueueItem

class QueueItemAction(
    val viewModel: AdminViewModel,
    val item: AdminQueueItem,
    val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> viewModel.launchAction(ModerateQueueItemJob(item, viewModel))
            else -> viewModel.launchAction { viewModel.rejectQueueItem(item) }
        }
    }
}
