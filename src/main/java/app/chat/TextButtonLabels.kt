/*
 * Picks a button label by index. Each companion instance fixes one index, and Label draws the
 * matching Text inside a RowScope.
 */
package app.chat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class TextButtonLabels(
    private val index: Int,
) {
    @Composable
    fun RowScope.Label() {
        // Only index 0 uses the onSurfaceVariant color, and only index 1 limits the text to one
        // line. Any index outside 0..7 falls to the else branch.
        when (index) {
            0 -> Text("Отмена", color = MaterialTheme.colorScheme.onSurfaceVariant)
            1 -> Text("Анкета", maxLines = 1)
            2 -> Text("Отменить")
            3 -> Text("Принять")
            4 -> Text("Пока нет")
            5 -> Text("Повторить неотправленные")
            6 -> Text("Повторить")
            7 -> Text("Править")
            else -> Text("Отмена")
        }
    }

    companion object {
        val cancelHighlighted = TextButtonLabels(0)
        val profile = TextButtonLabels(1)
        val cancelAction = TextButtonLabels(2)
        val accept = TextButtonLabels(3)
        val notYet = TextButtonLabels(4)
        val retryUnsent = TextButtonLabels(5)
        val retry = TextButtonLabels(6)
        val edit = TextButtonLabels(7)
        /**
         * Index 8 reaches the else branch, so it shows the same text as index 0 but in the default
         * color.
         */
        val cancel = TextButtonLabels(8)
    }
}
