/*
 * Draws one chat message row in a lazy list. The class holds the message list, the bubble width
 * and the action callbacks, and its `invoke` extension on `LazyItemScope` draws the entry at a
 * given index. Whether the message counts as own sets its side, its colours and whether it can be
 * edited. The bubble holds an optional invite label, the body, and a footer with a status or
 * relative time, an edited mark and action buttons. The footer time is measured against today in
 * the formatter's zone.
 */
package app.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.chat.ThreadMessageUi as ChatItem
import app.chat.ThreadUiState as ChatState
import app.time.ChatMessageFormatter
import app.ui.compose.ComposeHelpers
import ru.renvivex.android.data.chat.ChatMessage
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * Holds what every row needs. `bubbleWidth` is read as dp and caps the bubble's width. `onRetry`
 * gets the message's client id, while `canEdit`, `onEdit` and `onLike` get the whole message.
 */
class ChatMessageItem(
    val messages: List<ChatItem>,
    val chat: ChatState,
    val bubbleWidth: Float,
    val onRetry: (String) -> Unit,
    val canEdit: (ChatMessage) -> Boolean,
    val onEdit: (ChatMessage) -> Unit,
    val onLike: (ChatMessage) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val entry = messages.get(index)
        val msg = entry.message
        // Local (not yet confirmed) messages and messages from "me" or the current user are shown as own
        val isOwn = if (!msg.id.startsWith("local-") && msg.senderId != "me") {
            if (chat.currentUserId.isBlank()) false else msg.senderId == chat.currentUserId
        } else {
            true
        }
        val fillMod = Modifier.fillMaxWidth()
        val rowArr = if (isOwn) {
            Arrangement.End
        } else {
            Arrangement.Start
        }
        Row(fillMod, horizontalArrangement = rowArr, verticalAlignment = Alignment.Top) {
            val bubbleMod = Modifier.widthIn(max = bubbleWidth.dp)
            val shape = RoundedCornerShape(14.dp)
            // Clipping comes before the background so the fill takes the rounded shape. Padding is
            // applied last so it sits inside the coloured area.
            val clipped = bubbleMod.clip(shape)
            val bgBrush = if (isOwn) {
                MaterialTheme.colorScheme.primaryContainer
            } else {
                MaterialTheme.colorScheme.surfaceVariant
            }
            val bordered = clipped.background(bgBrush)
            val innerPad = bordered.padding(horizontal = 10.dp, vertical = 6.dp)
            val alignH = if (isOwn) {
                Alignment.End
            } else {
                Alignment.Start
            }
            val arrangementV = Arrangement.spacedBy(2.dp)
            Column(innerPad, verticalArrangement = arrangementV, horizontalAlignment = alignH) {
                if (msg.kind == "date_invite") {
                    Text("Приглашение на встречу", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelLarge)
                }
                // A null body is shown as empty text, so the bubble and footer still render.
                val text = msg.body ?: ""
                val textMod = Modifier.fillMaxWidth()
                val messageColor = if (isOwn) {
                    MaterialTheme.colorScheme.onPrimaryContainer
                } else {
                    MaterialTheme.colorScheme.onSurfaceVariant
                }
                Text(text, textMod, color = messageColor, style = MaterialTheme.typography.bodyMedium)
                val rowArrangement = Arrangement.spacedBy(4.dp)
                Row(horizontalArrangement = rowArrangement, verticalAlignment = Alignment.CenterVertically) {
                    val sb = StringBuilder()
                    val status = entry.status
                    when (status) {
                        MessageStatus.Sending -> sb.append("Отправка…")
                        MessageStatus.Failed -> sb.append("Не отправлено")
                        else -> {
                            var timeText = ""
                            // If createdAt cannot be parsed, timeText stays empty, and the footer
                            // may show only the edited mark or nothing.
                            val time = ChatMessageFormatter.parse(msg.createdAt)
                            if (time != null) {
                                val today = LocalDate.now(ChatMessageFormatter.zone())
                                val day = time.toLocalDate()
                                // Counts whole days from the message date to today. A count of 0
                                // shows only the time, 1 adds "вчера" and 2 adds "позавчера". Any
                                // other count, including a negative one for a future date, adds a
                                // date prefix.
                                val days = ChronoUnit.DAYS.between(day, today)
                                timeText = time.format(ChatMessageFormatter.timeFormatter)
                                if (days == 1L) {
                                    timeText = "вчера $timeText"
                                } else if (days == 2L) {
                                    timeText = "позавчера $timeText"
                                } else if (days != 0L) {
                                    val locale = ChatMessageFormatter.locale
                                    // The year is added only when it differs from the current
                                    // year. For example, day 5 of month 3 becomes "05.03" before
                                    // the time.
                                    timeText = if (day.year != today.year) {
                                        String.format(locale, "%02d.%02d.%d %s", day.dayOfMonth, day.monthValue, day.year, timeText)
                                    } else {
                                        String.format(locale, "%02d.%02d %s", day.dayOfMonth, day.monthValue, timeText)
                                    }
                                }
                            }
                            sb.append(timeText)
                        }
                    }
                    if (!msg.editedAt.isNullOrBlank()) {
                        // The separator is added only when a status or time was already written,
                        // so an unparsable time leaves just "изменено".
                        if (sb.length > 0) {
                            sb.append(" · ")
                        }
                        sb.append("изменено")
                    }
                    ComposeHelpers.HintText(
                        sb.toString(),
                    )
                    // A failed message without a clientMsgId shows no retry button, because retry
                    // needs that id.
                    if (status == MessageStatus.Failed) {
                        val pendingId = msg.clientMsgId
                        if (pendingId != null) {
                            // A new retry action is built only when onRetry or the id changes. Otherwise the
                            // stored action is reused.
                            val retryClick = remember(onRetry, pendingId) { { onRetry(pendingId) } }
                            IconButton(
                                retryClick,
                                Modifier.size(32.dp),
                            ) {
                                Icon(Icons.Filled.Refresh, contentDescription = "Повторить")
                            }
                        }
                    } else if (!msg.id.startsWith("local-")) {
                        // Edit appears only for own messages that canEdit accepts. The like button
                        // below is shown for every non-local, non-failed message, incoming ones included.
                        if (isOwn && canEdit(msg)) {
                            // Same reuse rule as the retry action.
                            val editClick = remember(onEdit, msg) { { onEdit(msg) } }
                            IconButton(
                                editClick,
                                Modifier.size(32.dp),
                            ) {
                                Icon(Icons.Filled.Edit, contentDescription = "Править")
                            }
                        }
                        // The lambda is keyed on msg, so an updated message value, for example one
                        // with a new like state, gets a fresh action.
                        val likeClick = remember(onLike, msg) { { onLike(msg) } }
                        IconButton(
                            likeClick,
                            Modifier.size(32.dp),
                        ) {
                            LikeLabel(msg)
                        }
                    }
                }
            }
        }
    }
}

/**
 * The like button's face: a filled heart once the user has liked the message, and the count.
 */
@Composable
private fun LikeLabel(msg: ChatMessage) {
    // The count is appended only when it is positive. For example, liked with three likes gives
    // "♥3", and unliked with none gives "♡".
    val heart = if (msg.likedByMe) "♥" else "♡"
    Text(if (msg.likesCount > 0) "$heart${msg.likesCount}" else heart, style = MaterialTheme.typography.labelMedium)
}
