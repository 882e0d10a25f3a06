/*
 * Returns the result of the api's refreshMessages call, typed as Any?.
 */
package app.chat

internal suspend fun ThreadsViewModel.refreshMessagesCoroutine(): Any? {
    return api.refreshMessages()
}
