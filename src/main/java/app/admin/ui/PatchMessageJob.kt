/*
 * Sends a patch carrying the reply and an optional note for one message id through the view
 * model's API, and returns the updated message.
 */
package app.admin.ui

import result.ApiResult
import ru.renvivex.android.data.admin.AdminContactMessage
import ru.renvivex.android.data.admin.AdminMessagePatch

class PatchMessageJob(
    val viewModel: AdminViewModel,
    val messageId: String,
    val reply: String,
    val note: String?,
) : suspend () -> AdminContactMessage {

    override suspend fun invoke(): AdminContactMessage {
        return viewModel.api.updateMessage(messageId, AdminMessagePatch(reply, note))
    }
}
