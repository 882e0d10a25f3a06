/*
 * Keeps the app's session state: sign-in, account and sign-out calls go through safeApiCall and
 * are mapped to AuthResult. A successful sign-in, session fetch or refresh schedules a background
 * refresh in the repository's own scope. Each scheduling first cancels the previous job, so at
 * most one is pending. Refreshes run under a mutex. A rejected refresh clears the cookies,
 * publishes a blank session and sends an event on eventBuffer.
 */
package auth

import cookie.SessionCookieJar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import network.safeApiCall
import registry.SerializerRegistry
import result.ApiResult
import result.AuthState
import result.AuthState.Retry as RetryState
import result.AuthState.SignedIn as SignedInState
import result.AuthState.SignedOut as SignedOutState
import ru.renvivex.android.data.auth.AuthResponse
import ru.renvivex.android.data.auth.EmailChangeRequest
import ru.renvivex.android.data.auth.ForgotPasswordRequest
import ru.renvivex.android.data.auth.PasswordChangeRequest
import ru.renvivex.android.data.auth.ResetPasswordRequest
import ru.renvivex.android.data.auth.UserSession
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SessionRepository @Inject constructor(val api: AuthApi, private val cookieJar: SessionCookieJar) {
    /**
     * Serializes performRefresh, so concurrent callers never send overlapping refresh calls.
     */
    private val mutex = Mutex()
    /**
     * SupervisorJob keeps one failed refresh job from cancelling the scope, so later refreshes can
     * still be launched.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var refreshJob: Job? = null

    /**
     * One buffer slot lets the non-suspending tryEmit in emitLoggedOut succeed while a subscriber
     * is still handling the previous event; with no subscribers the event is dropped.
     */
    private val events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val eventBuffer = events.asSharedFlow()

    /**
     * Blank until updateSession publishes a fetched session.
     */
    private val mutableSession = MutableStateFlow(UserSession(email = ""))
    /**
     * The signed-in user, as the last session call gave it; a blank userId while signed out.
     */
    val session: StateFlow<UserSession> = mutableSession.asStateFlow()

    init { SerializerRegistry.instance = this }

    /**
     * The caller gets updateSession's result rather than the sign-in response, so a failing
     * session fetch makes the whole call fail even though the sign-in itself worked.
     */
    suspend fun authenticate(block: suspend () -> AuthResponse): AuthResult =
        when (val result = safeApiCall(false) { block() }) {
            is ApiResult.Success -> {
                scheduleRefresh(result.value.expiresIn)
                updateSession()
            }
            is ApiResult.Failure -> AuthResult.Failure(result.error.message, result.error.kind)
        }

    /**
     * Only verification is reported: an alreadyVerified of null counts as false, and the returned
     * session has a blank email and is not published on session.
     */
    suspend fun fetchUserStatus(): AuthResult =
        when (val result = safeApiCall(true) { api.resendVerification() }) {
            is ApiResult.Success -> AuthResult.Success(
                UserSession(email = "", emailVerified = result.value.alreadyVerified == true)
            )
            is ApiResult.Failure -> AuthResult.Failure(result.error.message, result.error.kind)
        }

    /**
     * The published session is left unchanged here, as in changeEmail, forgotPassword and
     * resetPassword.
     */
    suspend fun changePassword(currentPassword: String, newPassword: String): AuthResult =
        when (val result = safeApiCall(true) { api.changePassword(PasswordChangeRequest(currentPassword, newPassword)) }) {
            is ApiResult.Success -> AuthResult.Success(UserSession(email = ""))
            is ApiResult.Failure -> AuthResult.Failure(result.error.message, result.error.kind)
        }

    suspend fun changeEmail(newEmail: String, password: String): AuthResult =
        when (val result = safeApiCall(true) { api.changeEmail(EmailChangeRequest(newEmail.trim(), password)) }) {
            is ApiResult.Success -> AuthResult.Success(UserSession(email = newEmail.trim()))
            is ApiResult.Failure -> AuthResult.Failure(result.error.message, result.error.kind)
        }

    suspend fun forgotPassword(email: String): AuthResult =
        when (val result = safeApiCall(false) { api.forgotPassword(ForgotPasswordRequest(email.trim())) }) {
            is ApiResult.Success -> AuthResult.Success(UserSession(email = email.trim()))
            is ApiResult.Failure -> AuthResult.Failure(result.error.message, result.error.kind)
        }

    suspend fun resetSession(): AuthResult {
        // Cancelling first keeps a scheduled refresh from firing during or after the reset.
        cancelRefresh()
        // The call goes out while the cookies still name the session; the result is success
        // whatever the server returns, since local state is cleared anyway.
        val result = safeApiCall(false) { api.resetSession() }
        cookieJar.clear()
        mutableSession.value = UserSession(email = "")
        // Both branches succeed, so callers cannot tell whether the server accepted the reset.
        return when (result) {
            is ApiResult.Success -> AuthResult.Success(UserSession(email = ""))
            is ApiResult.Failure -> AuthResult.Success(UserSession(email = ""))
        }
    }

    suspend fun resetPassword(token: String, newPassword: String): AuthResult =
        when (val result = safeApiCall(false) { api.resetPassword(ResetPasswordRequest(token, newPassword)) }) {
            is ApiResult.Success -> AuthResult.Success(UserSession(email = ""))
            is ApiResult.Failure -> AuthResult.Failure(result.error.message, result.error.kind)
        }

    suspend fun logout() {
        cancelRefresh()
        // The call goes out while the cookies still name the session; a failing call is ignored,
        // since the local session is cleared anyway.
        runCatching { safeApiCall(false) { api.logout() } }
        cookieJar.clear()
        mutableSession.value = UserSession(email = "")
    }

    suspend fun updateSession(): AuthResult {
        // Cookies are read from storage only on the first call that finds them unloaded.
        if (!cookieJar.isLoaded()) cookieJar.load()
        // On failure neither the published session nor the pending refresh job is touched.
        return when (val result = safeApiCall(true) { api.fetchSession() }) {
            is ApiResult.Success -> {
                scheduleRefresh(result.value.expiresIn)
                mutableSession.value = result.value
                AuthResult.Success(result.value)
            }
            is ApiResult.Failure -> AuthResult.Failure(result.error.message, result.error.kind)
        }
    }

    /**
     * With no session cookie this returns SignedOut without clearing state or emitting; only a
     * refresh that ends in SignedOut triggers emitLoggedOut.
     */
    suspend fun refreshSession(): AuthState {
        if (!cookieJar.isLoaded()) cookieJar.load()
        return if (!cookieJar.hasSession()) SignedOutState else performRefresh().also { if (it == SignedOutState) emitLoggedOut() }
    }

    /**
     * Non-suspending, so it can run outside a coroutine; it clears cookies, stops the refresh job,
     * blanks the session and then notifies eventBuffer subscribers.
     */
    fun emitLoggedOut() {
        cookieJar.clear(); cancelRefresh(); mutableSession.value = UserSession(email = ""); events.tryEmit(Unit)
    }

    suspend fun refreshProfile(): AuthResult = updateSession()

    fun cancelRefresh() { refreshJob?.cancel(); refreshJob = null }

    /**
     * Because the earlier job is cancelled before the lifetime check, a null or non-positive
     * lifetime leaves no refresh scheduled.
     */
    private fun scheduleRefresh(expiresInSeconds: Long?) {
        cancelRefresh()
        if (expiresInSeconds == null || expiresInSeconds <= 0) return
        // Refresh at 80% of the token lifetime, but never sooner than five seconds.
        val actionPage = (expiresInSeconds * 0.8 * 1_000L).toLong().coerceAtLeast(5_000L)
        // For expiresIn 3600 this waits 2,880,000 ms; for 4 seconds, 3,200 ms is raised to the
        // 5,000 ms floor.
        // The loop refreshes after the wait and, if the server could not be reached, once more 45 s later.
        refreshJob = scope.launch { AuthPollingLoop(actionPage, this@SessionRepository)(this) }
    }

    suspend fun performRefresh(): AuthState {
        return mutex.withLock {
            // The cookie is checked again inside the lock, since it may have been cleared while
            // this call waited.
            if (!cookieJar.isLoaded()) cookieJar.load()
            if (!cookieJar.hasSession()) return@withLock SignedOutState
            when (val result = safeApiCall(false) { api.refreshSession() }) {
                is ApiResult.Success -> {
                    // A successful refresh replaces the pending job with one timed from the new
                    // lifetime; the session itself is not refetched.
                    scheduleRefresh(result.value.expiresIn)
                    SignedInState
                }
                // The first two error kinds end the session; any other failure is retried later.
                is ApiResult.Failure -> when (result.error.kind.ordinal) {
                    0, 1 -> SignedOutState
                    else -> RetryState
                }
            }
        }
    }
}
