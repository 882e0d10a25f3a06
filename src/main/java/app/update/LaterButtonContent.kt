/*
 * Shows the fixed label for the Later button inside a row.
 */
package app.update

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Подпись кнопки «Позже». */
@Composable
internal fun RowScope.LaterButtonContent() {
    Text("Позже")
}
