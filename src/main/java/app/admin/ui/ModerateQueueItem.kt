/*
 * Approves one moderation queue item, choosing the photo or avatar endpoint by its kind. On
 * success it clears busy, shows a notice and refreshes the queue. On failure it shows the error
 * message.
 */
package app.admin.ui

import network.safeApiCall
import result.ApiResult
import ru.renvivex.android.data.admin.AdminQueueItem

internal class ModerateQueueItem(
    private val item: AdminQueueItem,
    private val viewModel: AdminViewModel,
) {
    suspend operator fun invoke() {
        // Only a kind exactly equal to "avatar" takes the avatar path, and every other value goes
        // to photo approval by item id.
        when (val result = if (item.kind != "avatar") {
            safeApiCall(true) { viewModel.api.approvePhoto(item.id) }
        } else {
            // Аватар одобряется по id пользователя, а без него — по id элемента очереди.
            safeApiCall(true) { viewModel.api.approveAvatar(item.userId ?: item.id) }
        }) {
            is ApiResult.Success -> {
                // busy is cleared only on success here, because the failure branch leaves state to
                // showError.
                viewModel.state.value = viewModel.state.value.copy(busy = false)
                viewModel.showInfo("Одобрено")
                viewModel.refreshQueue()
            }
            is ApiResult.Failure -> viewModel.showError(result.error.message)
        }
    }
}
