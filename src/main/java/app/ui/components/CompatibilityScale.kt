package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.elements.SpacingTokens
import app.ui.compose.ComposeHelpers.ScoreMeter

/** Display names of the compatibility modes the backend scores. */
private val modeNames = mapOf(
    "romance" to "Пара",
    "business" to "Дело",
    "friendship" to "Дружба",
)

/**
 * One row per key of [items], in that order: the mode's name, its score from [scores] (0–100) and
 * a bar. Keys without a numeric score are left out.
 */
@Composable
fun CompatibilityScale(items: List<*>, scores: Map<*, *>, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(SpacingTokens.xs)) {
        for (key in items) {
            val score = (scores[key] as? Number)?.toInt() ?: continue
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(SpacingTokens.sm)) {
                Text(
                    modeNames[key] ?: key.toString(),
                    Modifier.width(56.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                )
                ScoreMeter(score, Modifier.weight(1f))
                Text(score.toString(), style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}
