/*
 * Performs a one-time pager scroll to the selected index when scrolling is enabled, with
 * autoScroll mapping index 7 back to 0; scrolledState blocks repeat runs.
 */
package app.media2

import androidx.compose.runtime.MutableState
import androidx.compose.foundation.pager.PagerState as d_2

suspend fun AutoScrollEffect(
    profileState: ProfileState,
    items: List<Any?>,
    autoScroll: Boolean,
    onScrollIndex: (Int) -> Unit,
    listState: d_2,
    scrolledState: MutableState<Boolean>,
) {
    if (!profileState.scrollEnabled) return

    if (scrolledState.value) return

    val last = items.lastIndex
    // E.g. selectedIndex 12 with five items clamps to 4.
    var targetIndex = profileState.selectedIndex.coerceIn(0, last)
    // Index 7 jumps back to the first item.
    if (autoScroll && targetIndex == 7) {
        targetIndex = 0
        onScrollIndex(0)
    }

    if (listState.currentPage != targetIndex) {
        listState.scrollToPage(targetIndex)
    }
    scrolledState.value = true
}
