/*
 * Lays out a card with a title, a short body text and four switch rows for content push
 * preferences, each row reading its checked state from one PushPrefsDto field. Toggling a row does
 * not change prefs here; it calls onDismiss with that row's fixed index, 0 to 3 in display order,
 * and the toggled value is not forwarded. Every row gets the same statusOk value, the negation of
 * remindersPaused, so pausing reminders affects all four rows at once.
 */
package app.notifications

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.compose.ComposeHelpers
import app.ui.compose.SwitchSettingRow
import ru.renvivex.android.data.content.PushPrefsDto
import androidx.compose.foundation.layout.ColumnScope as u_2

class PushNotificationsCardContent(
    private val prefs: PushPrefsDto,
    private val remindersPaused: Boolean,
    private val onDismiss: (Int) -> Unit,
) {
    @Composable
    operator fun u_2.invoke() {
        Text(
            text = "Контент-пуши",
            style = MaterialTheme.typography.titleLarge,
        )
        ComposeHelpers.BodyText(
            text = "Мягкие напоминания. Можно отключить в любой момент.",
        )
        SwitchSettingRow(
            title = "Напоминание вернуться",
            checked = prefs.optInReeng,
            subtitle = "Если давно не заходили — мягкий пуш к карте или совместимости",
            statusOk = !remindersPaused,
            onChecked = { onDismiss(0) },
        )
        SwitchSettingRow(
            title = "Продолжить Академию",
            checked = prefs.optInAcademy,
            subtitle = "Если остановились на уроках — напоминание через несколько дней",
            statusOk = !remindersPaused,
            onChecked = { onDismiss(1) },
        )
        SwitchSettingRow(
            title = "Интересная энергия рядом",
            checked = prefs.optInCompat,
            subtitle = "Когда в Людях находится сильное совпадение по элементам",
            statusOk = !remindersPaused,
            onChecked = { onDismiss(2) },
        )
        // Index 3 belongs to optInElement, and a caller that maps indices to preferences depends
        // on these numbers, not on the order of the rows.
        SwitchSettingRow(
            title = "Фокус на элементе",
            checked = prefs.optInElement,
            subtitle = "Редкий мягкий фокус (по умолчанию выкл.)",
            statusOk = !remindersPaused,
            onChecked = { onDismiss(3) },
        )
    }
}
