package app.ui.summary

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.markdown.MarkdownContent
import app.ui.compose.ComposeHelpers.AppCard
import app.ui.compose.ComposeHelpers.BodyText

/**
 * An AI-written summary: the headline when there is one, the text (as markdown when markdown is
 * true), then footer.
 */
@Composable
fun AiSummaryCard(
    summary: String,
    headline: String?,
    markdown: Boolean,
    footer: @Composable ColumnScope.() -> Unit,
) {
    AppCard {
        if (!headline.isNullOrBlank()) {
            Text(headline, style = MaterialTheme.typography.titleMedium)
        }
        if (markdown) MarkdownContent(summary) else BodyText(summary)
        footer()
    }
}
