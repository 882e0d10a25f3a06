package app.chat

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.time.ChatMessageFormatter as DateFormats
import app.ui.compose.ComposeHelpers
import ru.renvivex.android.data.chat.ChatThreadItem
import java.time.Duration
import java.time.LocalDate
import java.time.ZonedDateTime

internal class ChatThreadItemRow(private val items: List<ChatThreadItem>, private val onItemClick: (ChatThreadItem) -> Unit) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val chat = items[index]
        val locale = DateFormats.locale
        val lastDate = DateFormats.parse(chat.lastMessageAt)

        // Relative label for the last message time: minutes today, then yesterday, weekday or full date
        val dateLabel = run {
            // A missing or unparsed time gives an empty label, which the subtitle treats as no
            // label.
            if (lastDate == null) return@run ""
            val now = ZonedDateTime.now(DateFormats.zone())
            val today = LocalDate.now(DateFormats.zone())
            val messageDate = lastDate.toLocalDate()
            // Counts calendar days between midnights in the same zone, so 23:59 yesterday gives 1
            // even if only minutes have passed. A future date gives a negative count and falls to
            // the full-date branch.
            val days = Duration.between(messageDate.atStartOfDay(DateFormats.zone()), today.atStartOfDay(DateFormats.zone())).toDays()
            val time = lastDate.format(DateFormats.timeFormatter)
            val minutes = Duration.between(lastDate, now).toMinutes()
            when {
                days == 0L && minutes < 1L -> "сейчас"
                // Minutes only apply on the same day. Sent 10:05, now 10:47, gives "42 мин".
                days == 0L && minutes < 60L -> "$minutes мин"
                days == 0L -> time
                days == 1L -> "вчера $time"
                days == 2L -> "позавч. $time"
                // Days 3 to 6 use the day formatter's output with its dots removed.
                days in 3..6 -> "${lastDate.format(DateFormats.dayFormatter).replace(".", "")} $time"
                else -> if (messageDate.year != today.year) {
                    String.format(
                        locale, "%02d.%02d.%02d $time", messageDate.dayOfMonth,
                        messageDate.monthValue, messageDate.year % 100
                    )
                } else {
                    String.format(locale, "%02d.%02d $time", messageDate.dayOfMonth, messageDate.monthValue)
                }
            }
        }

        // Unread count comes first. A blank label becomes null, so the row shows no trailing text.
        val subtitle =
            if (chat.unread > 0 && dateLabel.isNotBlank()) {
                "${chat.unread} · $dateLabel"
            } else if (chat.unread > 0) {
                "${chat.unread} новых"
            } else {
                dateLabel.ifBlank { null }
            }
        ComposeHelpers.SettingsItem(title = chat.peer.displayName,
            supporting = chat.lastPreview,
            trailing = subtitle,
            onClick = { onItemClick(chat) },
            leading = {
                ChatComposables(
                    thread = chat
                )
            })
    }
}
