/*
 * Provides date and time inputs that can change only through Material3 picker dialogs, never by
 * typing. DateField and TimeField draw a ReadOnlyField showing the current string or a muted hint.
 * A tap sets a saveable showPicker flag, and while it is set they show DatePickerDialog or
 * TimePickerDialog. Each dialog seeds its picker from the current string. On confirm, the field
 * clears the flag and reports a formatted string through onValueChange. Dates move as yyyy-MM-dd
 * strings converted through UTC epoch milliseconds, and times move as HH:mm strings.
 */
package app.markdown

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DatePicker
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * Только для чтения, но кликабельное поле-выбиратор (outlined, с label).
 * Поле отключено и `readOnly`, ввод с клавиатуры невозможен: выбор идёт
 * исключительно через диалог. Клик перехватывается прозрачным overlay поверх поля.
 * Подсказка ([isPlaceholder]) рисуется приглушённым цветом.
 */
@Composable
private fun ReadOnlyField(
    value: String,
    label: String,
    onClick: () -> Unit,
    isPlaceholder: Boolean,
    modifier: Modifier = Modifier,
) {
    // The outer Box exists so the click overlay below can take exactly the field's size.
    Box(modifier = modifier.fillMaxWidth()) {
        // With enabled = false the field takes no focus and opens no keyboard; the disabled
        // colours set below restyle it so it does not look greyed out.
        OutlinedTextField(
            value = value,
            onValueChange = {},
            modifier = Modifier.fillMaxWidth(),
            enabled = false,
            readOnly = true,
            label = { Text(label) },
            singleLine = true,
            shape = MaterialTheme.shapes.medium,
            colors = OutlinedTextFieldDefaults.colors(
                disabledTextColor = if (isPlaceholder) {
                    MaterialTheme.colorScheme.onSurfaceVariant
                } else {
                    MaterialTheme.colorScheme.onSurface
                },
                disabledContainerColor = MaterialTheme.colorScheme.surface,
                disabledBorderColor = MaterialTheme.colorScheme.outline,
                disabledLabelColor = MaterialTheme.colorScheme.onSurfaceVariant,
            ),
        )
        // This overlay is declared after the field, so it sits on top. Because the disabled field
        // handles no taps itself, this transparent box catches clicks over the whole field area.
        Box(Modifier.matchParentSize().clickable(onClick = onClick))
    }
}

/**
 * Used both to parse the incoming date string and to format the confirmed date, so what is written
 * out can be parsed back the same way.
 */
private val isoDateFormatter = DateTimeFormatter.ISO_LOCAL_DATE
/**
 * The HH pattern needs two digits, so 9:05 is written as "09:05", and a stored "9:05" fails to
 * parse in TimePickerDialog.
 */
private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")

/**
 * Поле выбора даты со всплывающим календарём.
 * Полностью без ручного ввода: тап открывает [DatePickerDialog]. Значение — строка
 * «yyyy-MM-dd». Пустое значение → плейсхолдер-подсказка.
 */
@Composable
fun DateField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
) {
    // rememberSaveable keeps an open dialog open across configuration changes such as rotation.
    var showPicker by rememberSaveable { mutableStateOf(false) }
    // Whitespace-only counts as blank and shows the hint, but the raw value is still what the
    // dialog receives as initial.
    ReadOnlyField(
        value = if (value.isBlank()) "Выберите дату" else value,
        label = label,
        onClick = { showPicker = true },
        isPlaceholder = value.isBlank(),
        modifier = modifier,
    )
    if (showPicker) {
        DatePickerDialog(
            initial = value,
            onDismiss = { showPicker = false },
            onConfirm = { picked ->
                showPicker = false
                if (picked != null) {
                    // picked is null when the user confirms with no day selected; then only the
                    // dialog closes and the value stays as it was. The conversion uses UTC,
                    // matching how DatePickerDialog builds initialMillis, so a day round-trips
                    // unchanged whatever the device time zone.
                    onValueChange(LocalDate.ofInstant(Instant.ofEpochMilli(picked), ZoneOffset.UTC).format(isoDateFormatter))
                }
            },
        )
    }
}

/**
 * Поле выбора времени (`HH:mm`, 24-часовой формат) со всплывающим [TimePickerDialog].
 * Полностью без ручного ввода: тап открывает диалог. Пустое значение → плейсхолдер-подсказка.
 */
@Composable
fun TimeField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
) {
    // Same saveable flag as in DateField, controlling whether the time dialog is shown.
    var showPicker by rememberSaveable { mutableStateOf(false) }
    ReadOnlyField(
        value = if (value.isBlank()) "Выберите время" else value,
        label = label,
        onClick = { showPicker = true },
        isPlaceholder = value.isBlank(),
        modifier = modifier,
    )
    if (showPicker) {
        // The confirmed time is never null, so confirming always writes a value. For example,
        // confirming a blank field without touching the picker writes "12:00", the fallback chosen
        // in TimePickerDialog.
        TimePickerDialog(
            initial = value,
            onDismiss = { showPicker = false },
            onConfirm = { picked ->
                showPicker = false
                onValueChange(picked.format(timeFormatter))
            },
        )
    }
}

/** Диалог выбора даты с Material3 [DatePicker]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePickerDialog(
    initial: String,
    onDismiss: () -> Unit,
    onConfirm: (Long?) -> Unit,
) {
    // Стартовая дата календаря — из уже выбранного значения (если распарсилось).
    val initialMillis = remember(initial) {
        // A blank or malformed string makes the parse throw, runCatching turns that into null, and
        // the calendar then opens with no day selected.
        runCatching {
            LocalDate.parse(initial, isoDateFormatter)
                .atStartOfDay(ZoneOffset.UTC)
                .toInstant()
                .toEpochMilli()
        }.getOrNull()
    }
    // initialMillis only seeds the state; after that the state holds the user's current selection,
    // which the confirm button reads.
    val state = rememberDatePickerState(initialSelectedDateMillis = initialMillis)
    // The fully qualified name reaches the Material3 dialog rather than this file's
    // DatePickerDialog of the same name.
    androidx.compose.material3.DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onConfirm(state.selectedDateMillis) }, content = DialogButton.Ok)
        },
        dismissButton = { TextButton(onClick = onDismiss, content = DialogButton.Cancel) },
    ) {
        DatePicker(state)
    }
}

/** Диалог выбора времени с Material3 [TimePicker] в 24-часовом формате. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimePickerDialog(
    initial: String,
    onDismiss: () -> Unit,
    onConfirm: (LocalTime) -> Unit,
) {
    // Anything that fails the HH:mm parse, such as "", "25:00" or "9:05", falls back to noon.
    val time = remember(initial) {
        runCatching { LocalTime.parse(initial, timeFormatter) }.getOrNull()
            ?: LocalTime.of(12, 0)
    }
    // is24Hour = true makes the picker offer hours 0 to 23, matching the HH output format.
    val state = rememberTimePickerState(
        initialHour = time.hour,
        initialMinute = time.minute,
        is24Hour = true,
    )
    // The TimePicker is placed in the dialog's title slot, and the dialog has no separate text
    // body.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = { onConfirm(LocalTime.of(state.hour, state.minute)) },
                content = DialogButton.OkSecondary,
            )
        },
        dismissButton = { TextButton(onClick = onDismiss, content = DialogButton.CancelSecondary) },
        title = { TimePicker(state) },
    )
}
