/*
 * Draws one fixed Russian text label, called as a RowScope extension through the operator invoke.
 */
package app.notifications

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class MarkReadButtonContent {
    @Composable
    operator fun RowScope.invoke() {
        Text(text = "Отметить прочитанными")
    }
}
