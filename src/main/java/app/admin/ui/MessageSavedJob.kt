package app.admin.ui

/**
 * Reloads the contact-form list and its counts after a message was changed.
 */
class MessageSavedJob(
    val viewModel: AdminViewModel,
) : suspend () -> Unit {

    override suspend fun invoke() = loadMessagesAndStats(viewModel)
}
