/*
 * Holds shared button-label lambdas that dialogs pass as the content of a TextButton in their
 * confirm and dismiss slots.
 */
package app.markdown

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Подписи кнопок диалогов — содержимое `TextButton` в слотах
 * `confirmButton`/`dismissButton`.
 */
internal object DialogButton {
    val GotIt: @Composable RowScope.() -> Unit = { Text("Понятно") }
    val Ok: @Composable RowScope.() -> Unit = { Text("OK") }
    val Cancel: @Composable RowScope.() -> Unit = { Text("Отмена") }
    /**
     * OkSecondary and CancelSecondary draw the same text as Ok and Cancel; the time dialog below
     * uses these, while the date dialog uses Ok and Cancel.
     */
    val OkSecondary: @Composable RowScope.() -> Unit = { Text("OK") }
    val CancelSecondary: @Composable RowScope.() -> Unit = { Text("Отмена") }
}
