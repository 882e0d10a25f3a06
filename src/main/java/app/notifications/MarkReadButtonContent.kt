package app.notifications

import M.L4_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * The RowScope receiver means this renders only inside a Row's content.
 */
class MarkReadButtonContent {
    @Composable
    operator fun RowScope.invoke() {
        L4_2.b(text = "Отметить прочитанными")
    }
}
