/*
 * Sends one batch photo approval request built from the item id and note lists, without changing
 * any view model state.
 */
package app.admin.ui

import ru.renvivex.android.data.admin.AdminBatchApproveBody

internal class BatchApproveCall(
    private val viewModel: AdminViewModel,
    private val itemIds: ArrayList<String>,
    private val notes: ArrayList<String>,
) {
    suspend operator fun invoke() {
        viewModel.api.batchApprovePhotos(AdminBatchApproveBody(itemIds, notes))
    }
}
