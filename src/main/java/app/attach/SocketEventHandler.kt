package app.attach

import account.Profile
import android.os.Build
import android.view.View
import androidx.lifecycle.viewModelScope
import chart.BirthData
import chart.ChartDefaults
import app.calc.ChartViewModel
import chats.BadgeReload
import chats.ChatBadgeViewModel
import chats.ChatListReload
import chats.ChatListViewModel
import chats.ChatThreadViewModel
import chats.MessageItem
import chats.ThreadRefresh
import feed.FeedReload
import feed.FeedViewModel
import input.Api34Input
import input.InputSession
import keys.PreferenceKeys
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import paging.LoadingState
import paging.PagedLoader
import prefs.StoredPreferences
import refresh.RefreshTask
import refresh.RefreshViewModel
import ru.renvivex.android.data.chat.ChatMessage
import settings.SettingsViewModel
import socket.SocketEvent
import tasks.TaskRunner

// One collector class shared by several flows; kind selects the handling and payload the receiver
class SocketEventHandler(val kind: Int, val payload: Any?) : FlowCollector<Any?> {

    /**
     * This constructor always selects kind 4. The scope argument is not stored.
     */
    constructor(viewModel: ChatThreadViewModel, scope: CoroutineScope) : this(4, viewModel)

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Every emitted number is forwarded as a Float into the scale state.
                val floatValue = (value as Number).toFloat()
                (payload as DurationScale).scale.setFloatValue(floatValue)
            }
            1 -> {
                val viewModel = payload as RefreshViewModel
                viewModel.viewModelScope.launch(block = RefreshTask(viewModel, null))
            }
            2 -> {
                val session = payload as InputSession
                // Below API 34 the emission is ignored and no handwriting starts.
                if (Build.VERSION.SDK_INT >= 34) {
                    Api34Input.INSTANCE.startHandwriting(session.inputManager(), session.view as View)
                }
            }
            3 -> {
                // Only these event names trigger a list reload. Any other name is ignored.
                when ((value as SocketEvent).name) {
                    "thread.updated", "message.new", "thread.opened", "badge.chat", "thread.read" -> {
                        val viewModel = payload as ChatListViewModel
                        viewModel.viewModelScope.launch(block = ChatListReload(viewModel, null))
                    }
                }
            }
            4 -> {
                val event = value as SocketEvent
                val name = event.name
                val data = event.data
                val viewModel = payload as ChatThreadViewModel
                when (name) {
                    "message.new" -> {
                        val element = data["message"]
                        val message = if (element != null) {
                            // A payload that fails to decode becomes null and is dropped, so a bad
                            // message does not throw out of the collector.
                            runCatching {
                                viewModel.json.decodeFromJsonElement(ChatMessage.serializer(), element)
                            }.getOrNull()
                        } else {
                            null
                        }
                        if (message != null) {
                            val threadId = message.threadId
                            // A message tagged for another thread is ignored. A message with no
                            // threadId is taken into the current thread.
                            if (threadId != null && threadId != viewModel.threadId) {
                                return
                            }
                            // The message is appended first, then marked seen, and only then is a
                            // background thread refresh queued.
                            viewModel.appendMessage(message)
                            viewModel.markSeen(message)
                            TaskRunner.execute(true, ThreadRefresh(viewModel, null))
                        }
                    }
                    "message.updated", "message.edited" -> {
                        val element = data["message"]
                        val message = if (element != null) {
                            runCatching {
                                viewModel.json.decodeFromJsonElement(ChatMessage.serializer(), element)
                            }.getOrNull()
                        } else {
                            null
                        }
                        if (message != null) {
                            // If no item has a matching id, the state still receives a new list
                            // with the same items.
                            val state = viewModel.state
                            val currentValue = state.value
                            val items = viewModel.state.value.items
                            // Replace the item holding the edited message
                            val list = items.map { item ->
                                if (item.message.id == message.id) MessageItem(message) else item
                            }
                            state.value = currentValue.copy(items = list)
                            viewModel.markSeen(message)
                        }
                    }
                    "thread.read" -> {
                        // The JSON text of a string primitive keeps its quotes, so trim strips
                        // them. For example, "\"42\"" becomes 42.
                        val threadId = data["thread_id"]?.toString()?.trim('"')
                        // The comparison result is not used
                        threadId == viewModel.threadId
                    }
                }
            }
            5 -> {
                val event = value as SocketEvent
                val name = event.name
                val viewModel = payload as ChatBadgeViewModel
                when (name) {
                    "thread.updated", "message.new", "thread.opened", "thread.read" -> {
                        // "badge.chat" is left out here because it carries the count itself and
                        // needs no reload.
                        viewModel.viewModelScope.launch(block = BadgeReload(viewModel, null))
                    }
                    "badge.chat" -> {
                        val element = event.data["unread"]
                        if (element != null) {
                            val longValue = element.jsonPrimitive.longOrNull
                            // Non-numeric values, or values outside the Int range such as
                            // 3000000000, leave the unread count unchanged.
                            val number = if (longValue != null && longValue >= Int.MIN_VALUE && longValue <= Int.MAX_VALUE) {
                                longValue.toInt()
                            } else {
                                null
                            }
                            if (number != null) {
                                viewModel.unreadCount.value = number
                            }
                        }
                    }
                }
            }
            6 -> {
                val profile = value as Profile
                val state = (payload as SettingsViewModel).state
                state.value = state.value.copy(profile = profile)
            }
            7 -> {
                val loader = payload as PagedLoader
                // The load is skipped while one is already running, so repeated emissions do not
                // start overlapping loads.
                if (loader.source.currentState() !is LoadingState) {
                    loader.load(true)
                }
            }
            8 -> {
                val viewModel = payload as FeedViewModel
                viewModel.viewModelScope.launch(block = FeedReload(viewModel, null))
            }
            else -> {
                // Every kind above 8 treats the value as stored preferences for the chart form.
                val preferences = value as StoredPreferences
                val viewModel = payload as ChartViewModel
                // Fill the form from stored preferences only while no date is set
                if (viewModel.state.value.input.date.isBlank()) {
                    val state = viewModel.state
                    // Missing keys fall back to empty strings, the Europe/Moscow timezone,
                    // ChartDefaults.transitDate, a 12:00 transit time and the "early" mode. Gender
                    // becomes null when it is absent or not an integer.
                    state.value = state.value.copy(
                        input = BirthData(
                            preferences.get(PreferenceKeys.stringKey("date")) as String? ?: "",
                            preferences.get(PreferenceKeys.stringKey("time")) as String? ?: "",
                            preferences.get(PreferenceKeys.stringKey("place")) as String? ?: "",
                            preferences.get(PreferenceKeys.stringKey("lat")) as String? ?: "",
                            preferences.get(PreferenceKeys.stringKey("lon")) as String? ?: "",
                            preferences.get(PreferenceKeys.stringKey("timezone")) as String? ?: "Europe/Moscow",
                            (preferences.get(PreferenceKeys.stringKey("gender")) as String?)?.toIntOrNull(),
                            preferences.get(PreferenceKeys.stringKey("transitDate")) as String? ?: ChartDefaults.transitDate,
                            preferences.get(PreferenceKeys.stringKey("transitTime")) as String? ?: "12:00",
                            preferences.get(PreferenceKeys.stringKey("ratHourMode")) as String? ?: "early"
                        )
                    )
                }
            }
        }
    }
}
