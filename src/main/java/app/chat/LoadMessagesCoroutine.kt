/*
 * Returns whatever the api's loadMessages call yields, typed as Any?.
 */
package app.chat

internal suspend fun ThreadsViewModel.loadMessagesCoroutine(): Any? {
    return api.loadMessages()
}
