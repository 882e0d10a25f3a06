/*
 * Fetches thread details for the view model's current threadId through its api.
 */
package app.chat

class FetchDetailsJob(
    private val viewModel: ChatViewModel,
) {
    suspend fun run() =
        viewModel.api.fetchThreadDetails(viewModel.threadId)
}
