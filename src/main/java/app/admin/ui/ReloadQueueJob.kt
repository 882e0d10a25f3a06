/*
 * Suspends while the view model's API polls emails, and returns nothing.
 */
package app.admin.ui

class ReloadQueueJob(
    val viewModel: AdminViewModel,
) : suspend () -> Unit {

    override suspend fun invoke() {
        viewModel.api.pollEmails()
    }
}
