/*
 * Shows the compatibility section of a profile inside a column, built only from the given
 * PublicProfileUiState and two callbacks, so it keeps no state of its own. Under a fixed title it
 * can draw mode chips, then exactly one body. If availability is explicitly false, it shows a
 * reason message. If the first summary is loading, it shows the score with a progress row. If a
 * summary exists, it shows it in a card. Otherwise it shows the score, the details button and the
 * daily quota. Mode taps and the button go out through onSelectMode and onDetails.
 */
package app.compat.ui

import admin.ui.CompatMode
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compat.summary.CompatSummaryFooter
import app.ui.compose.ComposeHelpers
import app.ui.compose.getCompatibilityLabel as compatScoreDescription
import app.ui.summary.AiSummaryCard
import app.theme.elements.SpacingTokens as Spacing

@Composable
internal fun ColumnScope.CompatSummaryContent(
    showModes: Boolean,
    state: PublicProfileUiState,
    onDetails: () -> Unit,
    modes: List<CompatMode>,
    onSelectMode: (CompatMode) -> Unit,
) {
    Text(
        "Совместимость с вами",
        style = MaterialTheme.typography.titleLarge,
    )
    // The chips appear only when showModes is set. A chip is marked selected by equality with
    // state.compatMode, so a mode missing from the list leaves every chip unselected.
    if (showModes) {
        Row(horizontalArrangement = Arrangement.spacedBy(Spacing.sm)) {
            modes.forEach { mode ->
                ComposeHelpers.AppFilterChip(
                    text = mode.label,
                    selected = state.compatMode == mode,
                    onClick = { onSelectMode(mode) },
                )
            }
        }
    }
    // The explicit comparison with false means a null availability falls through to the summary
    // branches. Any reason other than the two known codes gets the generic missing-chart message.
    if (state.compatAvailable == false) {
        ComposeHelpers.BodyText(
            when (state.compatReason) {
                "compat_locked" -> "Сводный балл на чужом профиле доступен в Nebula Plus."
                "chart_unreadable" -> "Основная карта не читается — совместимость недоступна."
                else -> "Нужна основная карта Ба Цзы в вашем профиле."
            },
        )
    } else {
        val summary = state.ai?.displayText()
        val summaryLoading = state.aiLoading
        val mode = state.compatMode
        val score = state.score
        // The order of checks matters. Loading with no summary yet shows the placeholder. A
        // present summary wins even while it reloads. Only when there is no summary and no first
        // load does the plain score view appear.
        if (summaryLoading && summary == null) {
            // First summary is still being prepared: show the score and a progress row
            if (score != null) {
                Text(score.toString(), style = MaterialTheme.typography.displaySmall)
                Text(
                    compatScoreDescription(score, mode),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
                ComposeHelpers.ScoreMeter(score)
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = Spacing.sm),
                horizontalArrangement = Arrangement.spacedBy(Spacing.sm),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
                ComposeHelpers.BodyText("Готовим разбор совместимости…")
            }
        } else if (summary != null) {
            // The refresh notice sits above the old card, so the previous text stays readable
            // while a new mode's summary loads.
            if (summaryLoading) {
                ComposeHelpers.BodyText("Обновляем разбор для режима «${mode.label}»…")
            }
            // The headline is dropped only when stale is exactly true, so a null stale flag still
            // shows the headline.
            val headline = if (state.ai?.stale != true) state.ai?.headline else null
            AiSummaryCard(summary, headline, true) {
                CompatSummaryFooter(state)
            }
        } else {
            // The evaluating message appears only while compat is loading and no score exists yet.
            // An error and a score can both show at once.
            if (state.compatLoading && score == null) {
                ComposeHelpers.BodyText("Оцениваем союз…")
            }
            val error = state.error
            if (error != null) {
                ComposeHelpers.BodyText(error)
            }
            if (score != null) {
                Text(score.toString(), style = MaterialTheme.typography.displaySmall)
                Text(
                    compatScoreDescription(score, mode),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
                ComposeHelpers.ScoreMeter(score)
            }
            ComposeHelpers.PrimaryButton(
                text = "Разбор совместимости",
                onClick = onDetails,
                modifier = Modifier.fillMaxWidth(),
            )
            // Remaining full analyses for today, shown only on limited plans
            val usage = state.planUsage
            // The quota line needs known usage on a non-unlimited plan and a non-null remaining
            // count. For example, remaining 2 with limit 5 reads "2 of 5". A null or zero limit
            // drops the "of" part.
            if (usage != null && !usage.fullCompatUnlimited) {
                val remaining = usage.fullCompatRemaining
                if (remaining != null) {
                    val limit = state.planLimit
                    ComposeHelpers.BodyText(
                        if (limit != null && limit > 0) {
                            "Сегодня осталось $remaining из $limit полных разборов."
                        } else {
                            "Сегодня осталось $remaining полных разборов."
                        },
                    )
                }
            }
        }
    }
}
