/*
 * Posts an accept or decline for dateId through respondToDate, wrapping the flag in
 * DateRespondBody.
 */
package app.chat

import ru.renvivex.android.data.chat.DateRespondBody

class SendDateResponseJob(
    private val viewModel: ChatViewModel,
    private val dateId: String,
    private val accepted: Boolean,
) {
    suspend fun run() =
        viewModel.api.respondToDate(dateId, DateRespondBody(accepted))
}
