/*
 * Holds the UI state of one chat thread as a StateFlow and keeps it in step with the server. On
 * creation it loads the user's profile to learn currentUserId and then loads the thread, while a
 * second coroutine runs the realtime sync. Messages are merged by server id or client id. System
 * messages of the date kinds drive the date invitation state. Failed sends are retried with the
 * same client id, so the server copy replaces the local one. Internal members such as
 * appendMessage, applyPeerRead and markSeen serve other code in the package, which also writes
 * _state directly.
 */
package app.chat

import result.ApiResult
import network.safeApiCall as runSafely
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.DispatchingReference
import app.navigation.FocusStateAction
import app.realtime.ChatRealtime
import auth.AuthResult
import auth.SessionRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import java.time.format.DateTimeParseException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import ru.renvivex.android.data.chat.ChatMessage
import ru.renvivex.android.data.chat.DateInviteBody
import ru.renvivex.android.data.chat.DateThreadState
import ru.renvivex.android.data.chat.MessagesResponse
import ru.renvivex.android.data.chat.SendMessageBody

@HiltViewModel
class ChatViewModel @Inject constructor(
  internal val api: BlockRepository,
  internal val realtime: ChatRealtime,
  internal val authRepository: SessionRepository,
  savedStateHandle: SavedStateHandle,
) : ViewModel() {
  /**
   * The thread id comes from the navigation arguments; checkNotNull throws IllegalStateException
   * at construction if it is absent.
   */
  val threadId: String = checkNotNull(savedStateHandle["threadId"])
  internal val _state = MutableStateFlow(ThreadUiState())
  val state: StateFlow<ThreadUiState> = _state.asStateFlow()

  /** The state as the thread's jobs and actions write it. */
  internal val messages: MutableStateFlow<ThreadUiState> get() = _state

  /**
   * Empty until refreshProfile succeeds, and it stays empty if that fails; until then own messages
   * are recognised only by the literal sender id "me".
   */
  internal var currentUserId: String = ""

  /**
   * Lenient decoder: fields that the model classes do not declare are skipped instead of making
   * decoding fail.
   */
  internal val json = Json { ignoreUnknownKeys = true }

  init {
    // Load current user ID first, then messages so we can identify own messages for edit button
    viewModelScope.launch {
      // The profile is awaited before the first load so that own-message checks already see the
      // real user id when messages first appear.
      val meResult = authRepository.refreshProfile()
      when (meResult) {
        is AuthResult.Success -> currentUserId = meResult.session.userId
        is AuthResult.Failure -> { /* ignore, proceed with empty id */ }
      }
      LoadChatStateJob(this@ChatViewModel).run()
    }

    // This runs alongside the block above, so realtime events may arrive before currentUserId is
    // set or before the first load finishes.
    viewModelScope.launch {
      realtimeSyncBlock(this@ChatViewModel, this)
    }
  }

  /** Reloads the thread and marks it read (what came while the screen was away). */
  fun refresh() {
    viewModelScope.launch { LoadChatStateJob(this@ChatViewModel).run() }
  }

  fun setDraft(draft: String) { DispatchingReference(1, this, ChatViewModel::class.java, "setDraft", "setDraft(Ljava/lang/String;)V", 0, 22)(draft) }

  fun send() { FocusStateAction(0, this, ChatViewModel::class.java, "send", "send()V", 0, 16)() }

  fun retryPending() { FocusStateAction(0, this, ChatViewModel::class.java, "retryPending", "retryPending()V", 0, 17)() }

  fun retryFailed(messageId: String) { DispatchingReference(1, this, ChatViewModel::class.java, "retryFailed", "retryFailed(Ljava/lang/String;)V", 0, 23)(messageId) }

  fun like(messageId: String) { DispatchingReference(1, this, ChatViewModel::class.java, "like", "like(Ljava/lang/String;)V", 0, 24)(messageId) }

  fun inviteDate(request: DateInviteBody) { DispatchingReference(1, this, ChatViewModel::class.java, "inviteDate", "inviteDate(Lru/renvivex/android/data/chat/DateInviteBody;)V", 0, 25)(request) }

  fun cancelDateInvite() { FocusStateAction(0, this, ChatViewModel::class.java, "cancelDateInvite", "cancelDateInvite()V", 0, 18)() }

  fun respondDateInvite(accepted: Boolean) { DispatchingReference(1, this, ChatViewModel::class.java, "respondDateInvite", "respondDateInvite(Z)V", 0, 19)(accepted) }

  fun startEdit(messageId: String) { DispatchingReference(1, this, ChatViewModel::class.java, "startEdit", "startEdit(Ljava/lang/String;)V", 0, 20)(messageId) }

  fun cancelEdit() { FocusStateAction(0, this, ChatViewModel::class.java, "cancelEdit", "cancelEdit()V", 0, 15)() }

  fun canEdit(message: ChatMessage): Boolean = DispatchingReference(1, this, ChatViewModel::class.java, "canEdit", "canEdit(Lru/renvivex/android/data/chat/ChatMessage;)Z", 0, 21)(message) as Boolean

  /** A message the realtime connection delivered: into the list, and into the meeting state. */
  internal fun appendMessage(message: ChatMessage) {
    upsertMessage(message)
    applySystemMessage(message)
  }

  /** The peer has read the thread: own delivered messages become read. */
  internal fun applyPeerRead() {
    // Only Sent items become Read; Sending and Failed items keep their status.
    _state.update { current ->
      current.copy(
        messages = current.messages.map { if (it.status == MessageStatus.Sent) it.copy(status = MessageStatus.Read) else it }
      )
    }
  }

  /**
   * An incoming message shown in the open thread counts as read here at once; the server learns it
   * from the thread refresh that follows.
   */
  internal fun markSeen(message: ChatMessage) {
    // Skips own messages (sender "me" or currentUserId) and messages that already have readAt, so
    // repeated calls do not move the timestamp.
    if (message.senderId == "me" || message.senderId == currentUserId || message.readAt != null) return
    // ISO-8601 UTC text, the same form that Instant.parse reads in isRecentOwnTextMessage.
    val seenAt = Instant.now().toString()
    _state.update { current ->
      current.copy(
        messages = current.messages.map { if (it.message.id == message.id) it.copy(message = it.message.copy(readAt = seenAt)) else it }
      )
    }
  }

  /**
   * Replaces an item that shares the server id or the client id, otherwise appends. For example,
   * take a local item with clientMsgId c1 and id local-1, then a server echo with id 42 and
   * clientMsgId c1. No id matches, so the second branch swaps the local item for the echo instead
   * of listing it twice.
   */
  internal fun upsertMessage(message: ChatMessage) {
    val current = _state.value.messages
    if (current.any { it.message.id == message.id }) {
      _state.value = _state.value.copy(
        messages = current.map { item ->
          if (item.message.id == message.id || (message.clientMsgId != null && item.message.clientMsgId == message.clientMsgId))
            ThreadMessageUi(message) else item
        }
      )
      return
    }

    // дедупликация по clientMsgId
    val clientId = message.clientMsgId
    if (clientId != null && current.any { it.message.clientMsgId == clientId }) {
      _state.value = _state.value.copy(
        messages = current.map { item ->
          if (item.message.clientMsgId == clientId) ThreadMessageUi(message) else item
        }
      )
      return
    }
    // New messages go at the end; the list is not re-sorted by createdAt.
    _state.value = _state.value.copy(messages = current + ThreadMessageUi(message))
  }

  /**
   * Maps the system message kinds onto the date invitation state; every other kind leaves it
   * unchanged.
   */
  private fun applySystemMessage(message: ChatMessage) {
    when (message.kind) {
      "date_invite" -> {
        // fromMe uses the same own-sender test as markSeen.
        val local = message.senderId == currentUserId || message.senderId == "me"
        _state.value = _state.value.copy(
          date = DateThreadState(
            status = "pending",
            inviteId = message.id,
            body = message.body,
            fromMe = local,
            createdAt = message.createdAt,
          )
        )
      }
      "date_accept" -> _state.value = _state.value.copy(
        date = DateThreadState(
          status = "accepted",
          body = message.body,
          fromMe = false,
          createdAt = message.createdAt,
        )
      )
      // Отклонение приглашения сбрасывает ожидающее приглашение.
      "date_decline" -> if (_state.value.date.status == "pending") {
        _state.value = _state.value.copy(date = DateThreadState())
      }
      // Системное сообщение со словом «отменено» тоже считается отменой.
      "system" -> {
        // The flag is true when the body contains the cancellation word; a null body counts as
        // empty and never matches.
        val lower = (message.body ?: "").contains("отменено", ignoreCase = true)
        // Only a pending invitation is cleared; an accepted one survives such a message.
        if (lower && _state.value.date.status == "pending") {
          _state.value = _state.value.copy(date = DateThreadState())
        }
      }
      else -> Unit
    }
  }

  /**
   * Replaces the whole list with the server's items, so local entries missing from the response
   * disappear. notice becomes info on both success and failure, and a null date in the response
   * keeps the current date state instead of clearing it.
   */
  internal suspend fun loadMessages(notice: String) {
    when (val result = runSafely { api.thread(threadId) }) {
      is ApiResult.Success -> {
        val response: MessagesResponse = result.value
        _state.value = _state.value.copy(
          messages = response.items.map { ThreadMessageUi(it) },
          date = response.date ?: _state.value.date,
          error = null,
          info = notice,
        )
      }
      is ApiResult.Failure -> _state.value = _state.value.copy(error = result.error.message, info = notice)
    }
  }

  /**
   * Определяет свежесть own-text сообщения для UI «Изменить».
   *
   * Условия:
   *   - msg.kind == "text", не "local-"-id (уже отправлено сервером)
   *   - senderId == "me" или currentUserId
   *   - createdAt отличается от текущего времени не более чем на 15 мин
   */
  fun isRecentOwnTextMessage(msg: ChatMessage): Boolean {
    // Optimistic local items carry ids that start with local-, so they do not qualify until the
    // server has assigned an id.
    if (msg.kind != "text" || msg.id.startsWith("local-")) return false
    if (msg.senderId != currentUserId && msg.senderId != "me") return false
    val createdAt = msg.createdAt ?: return false
    return try {
      val sentAt = Instant.parse(createdAt)
      val recentWindowMinutes = 15L
      // The window is 15 × 60 × 1000 = 900000 ms in either direction. A message 14 min old (840000
      // ms) qualifies and one 16 min old (960000 ms) does not. A createdAt up to 15 min in the
      // future also passes.
      Math.abs(Instant.now().toEpochMilli() - sentAt.toEpochMilli()) <= recentWindowMinutes * 60 * 1000
    } catch (_: DateTimeParseException) {
      false
    }
  }

  /**
   * Повтор отправки для сообщения со статусом Failed.
   *
   * Если такого сообщения нет или его текст пуст, ничего не делает.
   */
  fun retryFailedMessage(clientMsgId: String) {
    val current = _state.value.messages
    // Only an item already marked Failed is retried; a Sending item with the same client id is
    // ignored, so a send in flight is not doubled.
    val target = current.find { it.message.clientMsgId == clientMsgId && it.status == MessageStatus.Failed }
      ?: return
    val text = target.message.body?.trim().orEmpty()
    if (text.isEmpty()) return
    // Сбросить на sending перед повтором
    _state.value = _state.value.copy(
      messages = _state.value.messages.map { msg ->
        if (msg.message.clientMsgId == clientMsgId) msg.withStatus(MessageStatus.Sending) else msg
      },
      error = null,
      sending = true,
    )
    // The state already shows Sending before this coroutine starts. The request reuses the
    // original clientMsgId so the result can be matched back to the local item below.
    viewModelScope.launch {
      val payload = SendMessageBody(body = text, clientMsgId = clientMsgId)
      when (val result = runSafely { api.sendMessage(threadId, payload) }) {
        is ApiResult.Success -> {
          val sent = result.value
          // Dropping both the local item and any copy that already holds the server id before
          // appending keeps the message from appearing twice.
          val withoutClient = _state.value.messages.filterNot { msg ->
            msg.message.clientMsgId == clientMsgId || msg.message.id == sent.id
          }
          _state.value = _state.value.copy(
            messages = withoutClient + ThreadMessageUi(sent, MessageStatus.Sent),
            sending = false
          )
        }
        is ApiResult.Failure -> _state.value = _state.value.copy(
          messages = _state.value.messages.map { msg ->
            if (msg.message.clientMsgId == clientMsgId) msg.withStatus(MessageStatus.Failed) else msg
          },
          error = result.error.message,
          sending = false,
        )
      }
    }
  }
}
