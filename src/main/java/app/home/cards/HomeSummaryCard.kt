/*
 * Adds three cards to a lazy list, all filled from one HomeSummary: the incoming-interest count, a
 * notifications preview, and a note about the main chart. The caller's callbacks are wired in as
 * follows: onOpenPeople drives the interest button, onOpenNotifications drives the section action
 * and every preview row, and onOpenChart drives the chart card's action.
 */
package app.home.cards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.ComposeHelpers.AppCard as SxCard
import app.ui.compose.ComposeHelpers
import ru.renvivex.android.data.home.HomeNotification
import ru.renvivex.android.data.home.HomeSummary

fun LazyListScope.HomeSummaryCard(
    homeSummary: HomeSummary,
    onOpenNotifications: () -> Unit,
    onOpenChart: () -> Unit,
    onOpenPeople: () -> Unit,
) {
    // Each item call adds a separate lazy-list entry, so each card is composed and recycled on its
    // own.
    item {
        /* Карточка входящего интереса */ SxCard {
            Text("Входящий интерес", style = MaterialTheme.typography.titleLarge)
            // Negative counts are clamped to 0, so the message never shows a negative number.
            val waiting: Int = homeSummary.interests.incomingPending.coerceAtLeast(minimumValue = 0)
            // Exactly 1 gets its own sentence. Otherwise the noun form follows the last digits: 3
            // or 22 give "человека", while 12, 21 or 0 give "человек".
            ComposeHelpers.BodyText(if (waiting == 1) "1 человек ждёт вашего ответа." else "$waiting ${if (waiting % 100 in 11..14 || waiting % 10 !in 2..4) "человек" else "человека"} ждут вашего ответа.")
            TextButton(onOpenPeople) { Text("Смотреть людей →") }
        }
    }
    item {
        /* Предпросмотр уведомлений */ SxCard {
            ComposeHelpers.LabeledSection(
                title = "Уведомления",
                actionText = "Все",
                onAction = onOpenNotifications,
            )
            // The chip appears only when unread is positive. It reads the unread field, not the
            // list, so it can exceed the five rows shown below.
            if (homeSummary.notifications.unread > 0) ComposeHelpers.TextChip("${homeSummary.notifications.unread} новых")
            if (homeSummary.notifications.items.isEmpty()) {
                ComposeHelpers.BodyText("Пока тихо — когда кто-то проявит интерес, здесь появится сигнал.")
            } else {
                // At most the first five notifications are listed, and every row opens the full
                // notifications screen.
                for (notification: HomeNotification in homeSummary.notifications.items.take(n = 5)) {
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .clickable(onClick = onOpenNotifications)
                            .padding(vertical = 4.dp)
                    ) {
                        // Read notifications use the dimmer onSurfaceVariant colour, while unread
                        // ones use onSurface.
                        Text(
                            text = notification.title,
                            color = if (notification.read) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.titleSmall
                        )
                        // Blank or whitespace-only bodies are skipped, leaving only the title.
                        if (!notification.body.isBlank()) ComposeHelpers.BodyText(notification.body)
                    }
                };
            }
        }
    }
    item {
        /* Карточка основной карты */ SxCard {
            ComposeHelpers.LabeledSection(
                title = "Сейчас по карте",
                actionText = "К профилю",
                onAction = onOpenChart,
            )
            // Only the reasons "decrypt_failed" and "chart_missing" produce the unreadable-chart
            // message. Any other reason shows the prompt to choose a main chart.
            ComposeHelpers.BodyText(
                text = if (homeSummary.luck.reason == "decrypt_failed" || homeSummary.luck.reason == "chart_missing") "Основная карта не читается. Удалите её в моих картах и выберите другую в профиле." else "Выберите основную карту в профиле, чтобы видеть день, месяц, год и большую удачу.",
            )
        }
    }
}
