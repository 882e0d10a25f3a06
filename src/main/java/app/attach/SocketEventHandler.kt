/*
 * Applies realtime socket events to chat view models: kind 4 updates the open thread held by a
 * ChatThreadViewModel payload, kind 5 refreshes a ChatBadgeViewModel, and emit ignores every other
 * kind. Messages are decoded from the event's message field and dropped when that field is absent
 * or cannot be decoded. New messages are appended only for this thread, edited ones replace their
 * existing item, and read receipts mark own messages read.
 */
package app.attach

import androidx.lifecycle.viewModelScope
import app.chat.ChatBadgeViewModel
import app.chat.ChatViewModel as ChatThreadViewModel
import app.chat.FetchDetailsJob
import app.chat.ThreadMessageUi as MessageItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import network.safeApiCall
import ru.renvivex.android.data.chat.ChatMessage
import socket.SocketEvent

// One collector class shared by several flows; kind selects the handling and payload the receiver
// (here the realtime events of the open thread and of the unread badge; the other kinds are kept,
// as they were, in SocketEventHandlerOtherKinds.kt and SocketEventHandlerLibraryCopies.kt)
class SocketEventHandler(val kind: Int, val payload: Any?) : FlowCollector<Any?> {

    constructor(viewModel: ChatThreadViewModel, scope: CoroutineScope) : this(4, viewModel)

    override suspend fun emit(value: Any?) {
        when (kind) {
            4 -> {
                val event = value as SocketEvent
                val name = event.name
                val data = event.data
                val viewModel = payload as ChatThreadViewModel
                when (name) {
                    "message.new" -> {
                        val element = data["message"]
                        val message = if (element != null) {
                            // runCatching turns a decode failure into null, so a malformed payload
                            // is skipped instead of throwing out of emit and ending the flow
                            // collection.
                            runCatching {
                                viewModel.json.decodeFromJsonElement(ChatMessage.serializer(), element)
                            }.getOrNull()
                        } else {
                            null
                        }
                        if (message != null) {
                            val threadId = message.threadId
                            // A message without a thread id is accepted; one naming another thread
                            // is ignored.
                            if (threadId != null && threadId != viewModel.threadId) {
                                return
                            }
                            viewModel.appendMessage(message)
                            viewModel.markSeen(message)
                            // The details fetch is launched in viewModelScope, so emit returns
                            // without waiting for the network call.
                            viewModel.viewModelScope.launch { safeApiCall(true, FetchDetailsJob(viewModel)::run) }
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
                            val state = viewModel.messages
                            val currentValue = state.value
                            val items = viewModel.messages.value.messages
                            // Replace the item holding the edited message
                            val list = items.map { item ->
                                if (item.message.id == message.id) MessageItem(message) else item
                            }
                            // An edit for an id that is not in the list adds nothing: the list
                            // keeps its items and is written back unchanged.
                            state.value = currentValue.copy(messages = list)
                            viewModel.markSeen(message)
                        }
                    }
                    "thread.read" -> {
                        // toString of a JSON string keeps its quotes, which trim removes, so "42"
                        // becomes 42; with no thread_id key the value is null and matches only a
                        // null viewModel.threadId.
                        val threadId = data["thread_id"]?.toString()?.trim('"')
                        // The peer has read this thread: own messages are marked read.
                        if (threadId == viewModel.threadId) viewModel.applyPeerRead()
                    }
                }
            }
            5 -> {
                val event = value as SocketEvent
                val name = event.name
                val viewModel = payload as ChatBadgeViewModel
                when (name) {
                    "thread.updated", "message.new", "thread.opened", "thread.read" -> {
                        // Each of these events launches its own reload.
                        viewModel.viewModelScope.launch { viewModel.reload() }
                    }
                    "badge.chat" -> {
                        val element = event.data["unread"]
                        if (element != null) {
                            val longValue = element.jsonPrimitive.longOrNull
                            // longOrNull is null for non-integer content, and the range check
                            // keeps only values that fit an Int: 3000000000 is dropped and the
                            // count stays as it was.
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
        }
    }
}
