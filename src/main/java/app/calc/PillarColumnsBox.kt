/*
 * Lays out pillar columns in a horizontally scrollable row and converts widths to pixels, so that
 * ColumnOffsetCoroutine can scroll the selected column to the middle.
 */
package app.calc

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import app.theme.elements.SpacingTokens

@Composable
private fun BoxWithConstraintsScope.PillarColumnsBox(
    density: Density,
    index: Int,
    count: Int,
    layoutSource: ScrollState,
    minWidth: Int,
    content: @Composable () -> Unit,
) {
    val maxWidth = this.maxWidth
    // minWidth serves as one column's width in dp. It is converted to pixels to match scroll
    // offsets.
    val mw = with(density) { minWidth.dp.toPx() }
    val gap = with(density) { SpacingTokens.gap.toPx() }
    // This is the viewport the column is centred in. With a 100 px column, a 10 px gap, a 300 px
    // viewport and index 2, the offset is 110·2 − 100 = 120.
    val w = with(density) { maxWidth.toPx() }

    // Re-centre the selected column whenever the selection or the available width changes
    LaunchedEffect(index, count, w) { ColumnOffsetCoroutine(index, count, mw, gap, w, layoutSource) }

    // The row uses the same scroll state and gap token as the effect, so the computed offsets
    // match the real column positions.
    Row(
        modifier = Modifier.horizontalScroll(layoutSource),
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.gap),
        verticalAlignment = Alignment.Top,
    ) { content() }
}
