/*
 * Drives the sign-in screens and the signed-in state through read-only StateFlows (state, error,
 * message, route, screen, notice, busy), each backed by a mutable flow. On creation it starts four
 * collectors: session changes connect the realtime chat, profile-refresh events reload the
 * profile, push-registration errors become the notice, and repository events go back to sign-in.
 * It then restores the stored session. Login, register and password-reset calls go through
 * submitting, which toggles busy, clears and then fills message, and passes a returned session to
 * signedIn. The logout paths remove the push token, end the server session and return to SignedOut
 * in login mode.
 */
package app.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.attach.ConnectionCallbacks
import app.navigation.DispatchingReference
import app.navigation.FocusStateAction
import app.push.registrar.PushRegistrar
import app.realtime.ChatRealtime
import app.realtime.auth.ConnectionEvent
import app.realtime.client.ConnectionClient
import app.realtime.listener.RetryTask
import app.realtime.runConnection
import app.session.PendingRouteStore
import app.session.ProfileRefreshBus
import auth.AuthResult
import auth.LoginAction
import auth.RegisterAction
import auth.SessionRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.renvivex.android.data.auth.AuthResponse
import ru.renvivex.android.data.auth.UserSession

@HiltViewModel
internal class AuthViewModel @Inject constructor(
    private val repository: SessionRepository,
    private val pendingRouteStore: PendingRouteStore,
    val realtime: ChatRealtime,
    private val profileRefreshBus: ProfileRefreshBus,
    private val pushRegistrar: PushRegistrar
) : ViewModel() {
    /**
     * Starts as Loading until restoreSession sets SignedIn or SignedOut, or a sign-out path sets
     * SignedOut.
     */
    private val mutableState = MutableStateFlow<AuthUiState>(AuthUiState.Loading)
    val state: StateFlow<AuthUiState> = mutableState.asStateFlow()
    /**
     * Only showMessage writes this, always together with message: true for a failure text, false
     * for a confirmation.
     */
    private val mutableError = MutableStateFlow(false)
    val error: StateFlow<Boolean> = mutableError.asStateFlow()
    internal val mutableMessage = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = mutableMessage.asStateFlow()
    /**
     * Link to open after sign-in; signedIn fills it from pendingRouteStore.
     */
    internal val mutableRoute = MutableStateFlow<String?>(null)
    val route: StateFlow<String?> = mutableRoute.asStateFlow()
    internal val mutableScreen = MutableStateFlow(AuthMode.Login)
    val screen: StateFlow<AuthMode> = mutableScreen.asStateFlow()
    /**
     * Kept apart from message: it carries push-registration errors and resend-verification
     * outcomes.
     */
    internal val mutableNotice = MutableStateFlow<String?>(null)
    val notice: StateFlow<String?> = mutableNotice.asStateFlow()
    /**
     * True only between the start and end of a submitting call.
     */
    private val mutableBusy = MutableStateFlow(false)
    val busy: StateFlow<Boolean> = mutableBusy.asStateFlow()

    init {
        // Every emitted session goes to connectRealtime, which ignores a blank user id.
        viewModelScope.launch { repository.session.collectLatest { session -> connectRealtime(session) } }
        // A refresh still running when the next event arrives is cancelled by collectLatest.
        viewModelScope.launch { profileRefreshBus.events.collectLatest { repository.refreshProfile() } }
        viewModelScope.launch { pushRegistrar.errors.collectLatest { error -> mutableNotice.value = error } }
        // A refresh that ends the session signs the user out.
        viewModelScope.launch { repository.eventBuffer.collect { onLoginRequested() } }
        loadSession()
    }

    /**
     * Restores the session from the stored cookies, or shows sign-in without one.
     */
    fun loadSession() {
        viewModelScope.launch(block = LoadSessionContinuation(this))
    }

    internal suspend fun restoreSession() {
        // A Success goes through signedIn, so a kept route and the push token are handled too. Any
        // failure only shows sign-in, with no message.
        when (val result = repository.updateSession()) {
            is AuthResult.Success -> signedIn(result.session)
            is AuthResult.Failure -> mutableState.value = AuthUiState.SignedOut
        }
    }

    /**
     * Renews the session when the app comes back to the foreground; a session the server no longer
     * knows signs the user out (through the repository's logout event).
     */
    internal suspend fun refreshSession() {
        // In Loading or SignedOut no refresh is sent.
        if (state.value is AuthUiState.SignedIn) repository.refreshSession()
    }

    /**
     * A failure shows as an error message; a success signs in only if its user id is not blank.
     */
    fun login(email: String, password: String) =
        submit { repository.authenticate { LoginAction(repository, email, password)() as AuthResponse } }

    fun register(email: String, password: String, agreed: Boolean) =
        submit { repository.authenticate { RegisterAction(repository, email, password, agreed)() as AuthResponse } }

    fun sendResetEmail(email: String) {
        DispatchingReference(1, this, AuthViewModel::class.java, "sendResetEmail", "sendResetEmail(Ljava/lang/String;)V", 0, 26)(email)
    }

    /**
     * The forgot-password request that sendResetEmail's coroutine (NotificationsLoadCoroutine) runs.
     */
    internal suspend fun mailResetCode(email: String) = submitting {
        repository.forgotPassword(email).also { result ->
            if (result is AuthResult.Success) {
                setMode(AuthMode.Reset)
                showMessage("Письмо с кодом отправлено на ${email.trim()}", error = false)
            }
        }
    }

    fun saveNewPassword(code: String, password: String) = submit {
        // On success the view returns to Login mode with a confirmation. The result still passes
        // submitting's check, so it signs in only if it carries a non-blank user id.
        repository.resetPassword(code, password).also { result ->
            if (result is AuthResult.Success) {
                setMode(AuthMode.Login)
                showMessage("Пароль изменён. Войдите с новым паролем", error = false)
            }
        }
    }

    /**
     * Signs out here and on the server, then shows sign-in.
     */
    fun logout() {
        viewModelScope.launch {
            // The push token goes first and onLoginRequested runs last, so the UI stays signed in
            // until both calls have returned.
            pushRegistrar.removeStoredToken()
            repository.logout()
            onLoginRequested()
        }
    }

    /**
     * Ends the user's sessions on every device, then shows sign-in.
     */
    fun logoutEverywhere() {
        viewModelScope.launch {
            pushRegistrar.removeStoredToken()
            repository.resetSession()
            onLoginRequested()
        }
    }

    /**
     * Asks the server to mail the e-mail confirmation again; the outcome shows as the notice.
     */
    fun resendVerification() {
        viewModelScope.launch {
            // A verified address gives the "already confirmed" text, an unverified one the "sent"
            // text, and a failure the server's message.
            mutableNotice.value = when (val result = repository.fetchUserStatus()) {
                is AuthResult.Success ->
                    if (result.session.emailVerified) "Email уже подтверждён" else "Письмо отправлено"
                is AuthResult.Failure -> result.message
            }
        }
    }

    /**
     * Keeps a link that arrived before sign-in; signing in hands it on as route.
     */
    fun keepRoute(link: String) = pendingRouteStore.keep(link)

    fun setMode(mode: AuthMode) {
        DispatchingReference(1, this, AuthViewModel::class.java, "setMode", "setMode(Lapp/auth/AuthMode;)V", 0, 27)(mode)
    }

    fun clearMessage() { FocusStateAction(0, this, AuthViewModel::class.java, "clearMessage", "clearMessage()V", 0, 19)() }

    fun clearNotice() { FocusStateAction(0, this, AuthViewModel::class.java, "clearNotice", "clearNotice()V", 0, 20)() }

    // Runs one sign-in call: busy meanwhile, its failure shown as an error; a session it returns
    // signs the user in.
    private fun submit(call: suspend () -> AuthResult) {
        viewModelScope.launch { submitting(call) }
    }

    private suspend fun submitting(call: suspend () -> AuthResult) {
        // message is cleared before the call, so a stale error does not outlive a new attempt.
        // Text the call sets itself survives unless the result is a Failure.
        mutableBusy.value = true
        mutableMessage.value = null
        val result = call()
        // busy drops before the result is handled, so the form is enabled again even when signing
        // in follows.
        mutableBusy.value = false
        when (result) {
            is AuthResult.Failure -> showMessage(result.message, error = true)
            is AuthResult.Success -> if (result.session.userId.isNotBlank()) signedIn(result.session)
        }
    }

    private fun showMessage(text: String, error: Boolean) {
        // error is written first, so a reader reacting to the new message finds the matching flag.
        mutableError.value = error
        mutableMessage.value = text
    }

    private fun signedIn(session: UserSession) {
        mutableState.value = AuthUiState.SignedIn(session)
        // A session reloaded before the graph took the route (the main-chart form's save) keeps it.
        mutableRoute.value = pendingRouteStore.consume() ?: mutableRoute.value
        // The token sync runs in its own coroutine, so signedIn returns at once.
        viewModelScope.launch { pushRegistrar.syncToken() }
    }

    fun onLoginRequested() {
        // The realtime connection is dropped before the state changes. This is the shared end of
        // both logout paths and of repository logout events.
        realtime.disconnect()
        mutableState.value = AuthUiState.SignedOut
        setMode(AuthMode.Login)
    }

    fun onRegisterRequested() {
        realtime.disconnect()
        mutableState.value = AuthUiState.SignedOut
        setMode(AuthMode.Register)
    }

    /**
     * Only the form changes; the auth state stays as it is.
     */
    fun onResetRequested() {
        setMode(AuthMode.Forgot)
    }

    private fun connectRealtime(session: UserSession) {
        val userId = session.userId
        if (userId.isBlank()) return
        // Locking on realtime keeps two session emissions from building two connections or mixing
        // user ids.
        synchronized(realtime) {
            // Same user with an existing connection: just reconnect it
            if (realtime.currentUserId == userId && realtime.connection != null) {
                realtime.connection?.connect()
                return
            }
            // The previous user's connection is closed before currentUserId and connection are
            // replaced.
            realtime.disconnect()
            realtime.currentUserId = userId
            val callbacks = ConnectionCallbacks().apply {
                onEvent = ConnectionEvent(realtime)
            }
            val retry = RetryTask(userId, realtime)
            val connection = ConnectionClient(sessionId = ChatRealtime.generateSessionId(), callbacks = callbacks, tracking = retry)
            // The connection is stored under the lock before its loop starts, so a later call for
            // the same user reconnects it instead of building another.
            realtime.connection = connection
            // The loop runs in realtime.scope, not in viewModelScope.
            realtime.scope.launch { runConnection(connection, realtime) }
        }
    }
}
