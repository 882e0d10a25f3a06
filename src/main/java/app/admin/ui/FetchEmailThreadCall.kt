/*
 * Suspending call that fetches one email thread by its id.
 */
package app.admin.ui

class FetchEmailThreadCall(
    private val viewModel: AdminViewModel,
    private val threadId: String,
) {
    suspend operator fun invoke(): Any? = viewModel.api.getEmailThread(threadId)
}
