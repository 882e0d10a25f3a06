package app.ui.widgets

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.compose.ComposeHelpers

/**
 * Titles that carry a text button.
 */
object TextButtonItem {
    /**
     * A card's section title with a "?" text button at its end that opens the section's
     * explanation ([onHelp]); the chart screen's section titles look the same.
     */
    @Composable
    fun Header(title: String, onHelp: () -> Unit, modifier: Modifier = Modifier) {
        Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(title, Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
            ComposeHelpers.TextButtonItem("?", onHelp)
        }
    }
}
