package app.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.attach.SocketEventHandler
import app.realtime.ChatRealtime
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import network.safeApiCall
import result.ApiResult

/**
 * The unread total on the messages tab: loaded from the chat API, then kept current by the
 * realtime events ("badge.chat" carries the new total; thread events reload it).
 */
@HiltViewModel
class ChatBadgeViewModel @Inject constructor(
    private val api: BlockRepository,
    realtime: ChatRealtime,
) : ViewModel() {
    val unreadCount = MutableStateFlow(0)

    init {
        viewModelScope.launch { reload() }
        viewModelScope.launch { realtime.events.collect(SocketEventHandler(5, this@ChatBadgeViewModel)) }
    }

    // A failed call leaves the count as it was.
    suspend fun reload() {
        val result = safeApiCall { api.unreadCount() }
        if (result is ApiResult.Success) unreadCount.value = result.value.unread
    }
}
