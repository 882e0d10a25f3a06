package app.calc

import androidx.compose.foundation.ScrollState

// Scrolls so that the column at [index] ends up centred in a viewport [padding] pixels wide.
internal suspend fun ColumnOffsetCoroutine(index: Int, count: Int, itemWidth: Float, gap: Float, padding: Float, source: ScrollState) {
    if (index < 0 || count <= 0) return
    val itemPlusGap = itemWidth + gap
    // E.g. width 100, gap 10, index 3, viewport 300: 330 − 100 = 230.
    val offset = (itemPlusGap * index - (padding - itemWidth) / 2f).toInt()
    // Early columns would need a negative offset to centre, so they clamp to the start.
    source.scrollTo(offset.coerceAtLeast(0))
}
