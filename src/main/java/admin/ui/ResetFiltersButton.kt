/*
 * Shows a text button with the Russian label for reset, which calls onClick when pressed.
 */
package admin.ui

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
fun ResetFiltersButton(onClick: () -> Unit) {
    TextButton(onClick = onClick) {
        Text("Сброс")
    }
}
