/*
 * Adapts the kit's composables to call shapes that also carry a composer and one or two change
 * flags. Those flags are never read: BodyText, ScoreBadge, PrimaryButton and AppFilterChip forward
 * the rest to the plain ComposeHelpers versions, while StatusText, ElementBars, Column and Row
 * draw with foundation and Material pieces directly. No state is kept; arguments pass through in
 * the same order.
 */
package app.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.calc.ElementChart
import app.calc.ElementEntry
import app.theme.elements.SpacingTokens
import app.ui.compose.ComposeHelpers

// The kit's pieces in the shape the card bodies of this package call them (CardContentLambda):
// the composer, changed and changed1 arguments of those calls are the decompiled bodies' own
// bookkeeping and are not read.

@Suppress("UNUSED_PARAMETER")
@Composable
internal fun ComposeHelpers.BodyText(text: String, composer: Composer, changed: Int, changed1: Int) = BodyText(text)

/**
 * Only the score and modifier go on, so a null score reaches ScoreBadge unchanged.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun ComposeHelpers.ScoreBadge(score: Int?, modifier: Modifier, composer: Composer, changed: Int, changed1: Int) = ScoreBadge(score, modifier)

@Suppress("UNUSED_PARAMETER")
@Composable
internal fun ComposeHelpers.PrimaryButton(text: String, onClick: () -> Unit, modifier: Modifier, composer: Composer, changed: Int, changed1: Int) =
    PrimaryButton(text, onClick, modifier)

@Suppress("UNUSED_PARAMETER")
@Composable
internal fun ComposeHelpers.AppFilterChip(label: String, selected: Boolean, onClick: () -> Unit, composer: Composer, changed: Int, changed1: Int) =
    AppFilterChip(label, selected, onClick)

/**
 * A tappable line of text (a text button).
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun ComposeHelpers.StatusText(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    composer: Composer,
    changed: Int,
    changed1: Int,
) {
    // A Material TextButton with enabled false greys out and ignores taps.
    TextButton(onClick = onClick, modifier = modifier, enabled = enabled) { Text(text) }
}

/**
 * The element shares as labelled bars, in the entries' order; [compact] draws them without gaps.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun ElementChart.ElementBars(entries: List<ElementEntry>, modifier: Modifier, compact: Boolean, composer: Composer, changed: Int, changed1: Int) {
    // The gap between rows is SpacingTokens.xs when compact and sm otherwise.
    androidx.compose.foundation.layout.Column(
        modifier,
        verticalArrangement = Arrangement.spacedBy(if (compact) SpacingTokens.xs else SpacingTokens.sm),
    ) {
        // Each entry adds a label line and a bar. An empty list draws an empty column.
        for (entry in entries) {
            // The label prints the raw value, so 130 reads "130%" while its bar stops at full.
            Text("${entry.label}: ${entry.value}%")
            // Progress is the value clamped to 0..100, then divided by 100: 45 gives 0.45, -5
            // gives 0, 130 gives 1. A key missing from elementColors falls back to the theme's
            // primary colour.
            LinearProgressIndicator(
                progress = { entry.value.coerceIn(0, 100) / 100f },
                modifier = Modifier.fillMaxWidth(),
                color = elementColors[entry.key] ?: androidx.compose.material3.MaterialTheme.colorScheme.primary,
            )
        }
    }
}

/**
 * The content lambda takes its ColumnScope as an argument instead of as a receiver.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun Column(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    composer: Composer,
    changed: Int,
    content: @Composable (ColumnScope) -> Unit,
) {
    // This resolves to the foundation Column, because this wrapper's own composer and changed have
    // no defaults. The scope is handed to content as its argument.
    androidx.compose.foundation.layout.Column(modifier, verticalArrangement) { content(this) }
}

/**
 * Like the Column wrapper, but for a row with only a horizontal arrangement.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun Row(
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    composer: Composer,
    changed: Int,
    content: @Composable (RowScope) -> Unit,
) {
    // This resolves to the imported foundation Row, not to this function, because composer and
    // changed are missing. The RowScope is passed on to content.
    Row(horizontalArrangement = horizontalArrangement) { content(this) }
}
