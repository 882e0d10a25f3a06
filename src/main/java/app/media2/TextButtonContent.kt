/*
 * Shared button label lambdas for RowScope slots: two plain cancel labels and a delete label
 * tinted with the theme's error color.
 */
package app.media2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val CANCEL_BUTTON: @Composable RowScope.() -> Unit = {
    Text("Отмена")
}

internal val DELETE_BUTTON: @Composable RowScope.() -> Unit = {
    Text("Удалить", color = MaterialTheme.colorScheme.error)
}

internal val DISMISS_BUTTON: @Composable RowScope.() -> Unit = {
    Text("Отмена")
}
