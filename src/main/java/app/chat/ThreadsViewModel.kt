package app.chat

import result.ApiResult
import network.safeApiCall
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.FocusStateAction
import app.realtime.ChatRealtime
import auth.SessionRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.renvivex.android.data.chat.ChatMessage
import ru.renvivex.android.data.chat.ChatThreadItem as ChatThread

@HiltViewModel
class ThreadsViewModel @Inject constructor(
    private val api: BlockRepository,
    internal val realtime: ChatRealtime,
    private val sessionRepository: SessionRepository,
) : ViewModel() {
    internal val uiState = MutableStateFlow(MessagesListUiState())
    val state: StateFlow<MessagesListUiState> = uiState.asStateFlow()

    init {
        viewModelScope.launch {
            realtime.events.collect { event ->
                when (event.name) {
                    "thread.updated" -> loadThreads(false)
                    // A new thread, a thread read here or elsewhere, a new unread total: the list
                    // and its counts are fetched again.
                    "thread.opened", "thread.read", "badge.chat" -> loadThreads(false)
                    "message.new" -> {
                        val message = decodeChatPayload<ChatMessage>(event.data)
                        uiState.update { state ->
                            state.copy(
                                threads = state.threads.updateMessageNewThreadsState(message),
                                unread = state.unread + if (!message.fromMe && !message.read) 1 else 0,
                            )
                        }
                    }
                }
            }
        }
        viewModelScope.launch {
            sessionRepository.session.collect {
                if (it.userId.isNotBlank()) loadThreads(true)
            }
        }
    }

    fun load() { FocusStateAction(0, this, ThreadsViewModel::class.java, "load", "load()V", 0, 14)() }

    suspend fun loadThreads(showLoading: Boolean) {
        if (showLoading) uiState.value = uiState.value.copy(loading = true, error = null)
        val threads = safeApiCall(refreshOnUnauthorized = true, block = { api.threads() })
        val unread = safeApiCall(refreshOnUnauthorized = true, block = { api.unreadCount() })
        when (threads) {
            is ApiResult.Success -> uiState.value = MessagesListUiState(
                threads = threads.value.items,
                unread = (unread as? ApiResult.Success)?.value?.unread ?: 0,
            )
            is ApiResult.Failure -> uiState.value = uiState.value.copy(loading = false, error = threads.error.message)
        }
    }
}

data class MessagesListUiState(
    val loading: Boolean = false,
    val threads: List<ChatThread> = emptyList(),
    val unread: Int = 0,
    val error: String? = null,
)
