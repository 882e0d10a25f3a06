/*
 * Suspending call that fetches one contact message by thread id.
 */
package app.admin.ui

class FetchContactMessageCall(
    private val viewModel: AdminViewModel,
    private val threadId: String,
) {
    suspend operator fun invoke(): Any? = viewModel.api.getMessage(threadId)
}
