/*
 * Builds the column content for a progress card: a section heading, an optional muted caption, a
 * rounded progress bar and an "N of M" counter. StepCard returns a ColumnScope lambda instead of
 * drawing directly, so the caller passes it as the content of a column-based container.
 */
package app.markdown

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.ui.compose.ComposeHelpers.LabeledSection
import app.theme.elements.SpacingTokens as Dimens

/**
 * Содержимое карточки «Старт»: заголовок, необязательная подпись,
 * полоса прогресса и счётчик «N из M».
 */
internal fun StepCard(
    label: String?,
    fraction: Float,
    current: Int,
    total: Int,
): @Composable ColumnScope.() -> Unit = {
    LabeledSection("Старт")
    if (!label.isNullOrBlank()) {
        // The caption appears only when label is neither null nor blank. fraction and the
        // current/total counter are passed through separately, so neither is derived from the
        // other. For example, fraction 0.5 with current 3 and total 4 shows a half-filled bar next
        // to "3 of 4".
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
    LinearProgressIndicator(
        progress = { fraction },
        modifier = Modifier
            .fillMaxWidth()
            .height(8.dp)
            .clip(RoundedCornerShape(Dimens.cornerRadius)),
        color = MaterialTheme.colorScheme.primary,
        trackColor = MaterialTheme.colorScheme.surfaceVariant,
    )
    Text(
        text = "$current из $total",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelMedium,
    )
}
