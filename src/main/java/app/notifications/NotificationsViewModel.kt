/*
 * Loads notifications through the injected API and publishes them as a read-only StateFlow of
 * NotificationsUiState. Construction starts the first load, and each later load takes the same
 * path, launched in viewModelScope. Marking read sends a default MarkReadBody and then starts a
 * fresh load, so the unread count always comes back from the server rather than being adjusted
 * locally.
 */
package app.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.NotificationsApi
import result.ApiResult
import network.safeApiCall
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.renvivex.android.data.notifications.MarkReadBody
import ru.renvivex.android.data.notifications.NotificationsResponse

@HiltViewModel
class NotificationsViewModel @Inject constructor(
    private val api: NotificationsApi,
) : ViewModel() {

    private val mutableState = MutableStateFlow(NotificationsUiState())
    val uiState: StateFlow<NotificationsUiState> = mutableState.asStateFlow()

    init {
        loadNotifications()
    }

    fun loadNotifications() {
        viewModelScope.launch {
            // Clears any earlier error but keeps the previous items and unread count visible while
            // the request runs.
            mutableState.value = mutableState.value.copy(loading = true, error = null)
            when (val result = safeApiCall(true) { api.fetchNotifications(50) }) {
                is ApiResult.Success -> {
                    val response: NotificationsResponse = result.value
                    // Builds a new state instead of copying, so error resets to null and unread
                    // and items both come from the same response.
                    mutableState.value = NotificationsUiState(
                        loading = false,
                        unread = response.unread,
                        items = response.items,
                    )
                }
                is ApiResult.Failure -> {
                    // On failure only loading and error change, so the last successfully loaded
                    // items and unread count stay on screen.
                    mutableState.value = mutableState.value.copy(
                        loading = false,
                        error = result.error.message,
                    )
                }
            }
        }
    }

    fun refreshNotifications() {
        // Marks all notifications as read, then reloads the list
        viewModelScope.launch {
            // The result is not checked, so the reload below runs whether marking succeeded or
            // failed, and it launches its own coroutine rather than being awaited here.
            safeApiCall(true) { api.markRead(MarkReadBody()) }
            loadNotifications()
        }
    }
}
