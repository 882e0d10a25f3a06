package app.auth

import kotlinx.coroutines.CoroutineScope

/**
 * Started when the app returns to the foreground: renews the signed-in user's session.
 */
internal class SessionRefreshContinuation(private val viewModel: AuthViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.refreshSession()
}
