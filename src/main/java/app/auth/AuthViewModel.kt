package app.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.attach.ConnectionCallbacks
import app.push.registrar.PushRegistrar
import app.realtime.ChatRealtime
import app.realtime.auth.ConnectionEvent
import app.realtime.client.ConnectionClient
import app.realtime.listener.RetryTask
import app.realtime.runConnection
import app.session.PendingRouteStore
import app.session.ProfileRefreshBus
import auth.SessionRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.renvivex.android.data.auth.UserSession

@HiltViewModel
internal class AuthViewModel @Inject constructor(
    private val repository: SessionRepository,
    private val pendingRouteStore: PendingRouteStore,
    private val realtime: ChatRealtime,
    private val profileRefreshBus: ProfileRefreshBus,
    private val pushRegistrar: PushRegistrar
) : ViewModel() {
    private val mutableState = MutableStateFlow<AuthUiState>(LoginInputState)
    val state: StateFlow<AuthUiState> = mutableState.asStateFlow()
    private val mutableError = MutableStateFlow(false)
    val error: StateFlow<Boolean> = mutableError.asStateFlow()
    private val mutableMessage = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = mutableMessage.asStateFlow()
    private val mutableRoute = MutableStateFlow<String?>(null)
    val route: StateFlow<String?> = mutableRoute.asStateFlow()
    private val mutableScreen = MutableStateFlow(AuthMode.Login)
    val screen: StateFlow<AuthMode> = mutableScreen.asStateFlow()
    private val mutableNotice = MutableStateFlow<String?>(null)
    val notice: StateFlow<String?> = mutableNotice.asStateFlow()

    init {
        // collectLatest restarts on each new session; blank user ids are ignored in
        // connectRealtime, so signing out leaves any existing connection as it is.
        viewModelScope.launch { repository.session.collectLatest { session -> connectRealtime(session) } }
        viewModelScope.launch { profileRefreshBus.events.collectLatest { repository.refreshProfile() } }
        // notice always holds the most recent push registration error, replacing earlier ones.
        viewModelScope.launch { pushRegistrar.errors.collectLatest { error -> mutableNotice.value = error } }
    }

    fun onLoginRequested() {
        // Drops the current user's connection before a new login; the next session emission builds
        // a fresh one.
        realtime.disconnect()
        mutableState.value = ActionRunner.Hidden
        viewModelScope.launch { runActionFlow(ActionBackend.Login, AuthEndpointResult::profileError) }
    }

    fun onRegisterRequested() {
        realtime.disconnect()
        mutableState.value = ActionRunner.Hidden
        viewModelScope.launch { runActionFlow(ActionBackend.Register, AuthEndpointResult::profileError) }
    }

    fun onResetRequested() {
        viewModelScope.launch { runActionFlow(ActionBackend.ResetRequest, AuthEndpointResult::profileError) }
    }

    private fun connectRealtime(session: UserSession) {
        val userId = session.userId
        if (userId.isBlank()) return
        // Locking on realtime keeps the check of currentUserId and connection and their
        // replacement atomic for every caller that locks the same object.
        synchronized(realtime) {
            // Same user with an existing connection: just reconnect it
            if (realtime.currentUserId == userId && realtime.connection != null) {
                realtime.connection?.connect()
                return
            }
            // The old connection is torn down before the new user id is stored, so it never runs
            // under the new user.
            realtime.disconnect()
            realtime.currentUserId = userId
            val callbacks = ConnectionCallbacks().apply {
                onEvent = ConnectionEvent(realtime)
            }
            val retry = RetryTask(userId, realtime)
            val connection = ConnectionClient(sessionId = ChatRealtime.generateSessionId(), callbacks = callbacks, tracking = retry)
            // Stored before launching, so a concurrent call for the same user reconnects this
            // client instead of creating a second one.
            realtime.connection = connection
            realtime.scope.launch { runConnection(connection, realtime) }
        }
    }
}
