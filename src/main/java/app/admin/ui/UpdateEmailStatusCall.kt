/*
 * Sends a status change for one email thread, wrapping the status string in an
 * AdminEmailStatusPatch body.
 */
package app.admin.ui

import ru.renvivex.android.data.admin.AdminEmailStatusPatch

class UpdateEmailStatusCall(
    private val viewModel: AdminViewModel,
    private val threadId: String,
    private val status: String,
) {
    suspend operator fun invoke(): Any? = viewModel.api.updateEmailStatus(
        threadId = threadId,
        body = AdminEmailStatusPatch(status),
    )
}
