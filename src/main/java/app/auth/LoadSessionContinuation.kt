package app.auth

import kotlinx.coroutines.CoroutineScope

/**
 * Restores the session from the stored cookies: signed in with it, or sign-in without one.
 */
internal class LoadSessionContinuation(private val viewModel: AuthViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.restoreSession()
}
