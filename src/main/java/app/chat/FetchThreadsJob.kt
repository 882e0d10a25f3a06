/*
 * Fetches the thread list through the view model's api; run is a suspend function.
 */
package app.chat

class FetchThreadsJob(
    private val viewModel: ChatViewModel,
) {
    suspend fun run() =
        viewModel.api.threads()
}
