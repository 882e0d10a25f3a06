/*
 * Scrolls a ScrollState so the recorded position of the pager's current page becomes visible,
 * centering it when it lies outside the viewport.
 */
package app.media2

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.foundation.pager.PagerState as d_2

suspend fun ScrollToCurrentItem(
    itemPositions: SnapshotStateMap<Int, Float>,
    listState: d_2,
    scrollController: ScrollState,
) {
    val currentIndex = listState.currentPage
    // Nothing happens until a position is recorded for this page.
    val itemTop = itemPositions[currentIndex] ?: return
    val viewport = scrollController.viewportSize
    if (viewport <= 0) return

    // Centers the current item only when it lies outside the visible range.
    val visibleStart = scrollController.value
    val visibleEnd = visibleStart + viewport
    // E.g. viewport 400 at value 0 and position 900: target is 900 - 200 = 700, clamped to
    // 0..maxValue.
    if (itemTop < visibleStart.toFloat() || itemTop > visibleEnd.toFloat()) {
        val target =
            (itemTop - viewport / 2.0f).toInt()
                .coerceIn(0, scrollController.maxValue)
        scrollController.animateScrollTo(target)
    }
}
