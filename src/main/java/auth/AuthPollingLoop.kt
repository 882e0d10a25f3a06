/*
 * Waits delayMillis, then asks the repository to refresh the session and acts on the AuthState it
 * gets back: SignedIn does nothing and SignedOut emits logged-out. The caller runs it as a suspend
 * function of a CoroutineScope, and each call makes at most two refreshes.
 */
package auth

import result.AuthState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class AuthPollingLoop(
    private val delayMillis: Long,
    private val repository: SessionRepository,
) : suspend (CoroutineScope) -> Unit {
    // Refreshes once after the delay; on Retry waits 45 s and refreshes a single time more.
    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMillis)
        when (repository.performRefresh()) {
            AuthState.SignedIn -> Unit
            AuthState.SignedOut -> repository.emitLoggedOut()
            AuthState.Retry -> {
                delay(45_000)
                when (repository.performRefresh()) {
                    AuthState.SignedIn -> Unit
                    AuthState.SignedOut -> repository.emitLoggedOut()
                    // A second Retry returns without emitting logged-out or scheduling another
                    // attempt.
                    AuthState.Retry -> Unit
                }
            }
        }
    }
}
