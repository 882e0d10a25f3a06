/*
 * When enabled and a reset callback exists, a pager settled on page 7 moves to page 0, then
 * onScrollTo(0) and onReset run in that order.
 */
package app.media2

import androidx.compose.foundation.pager.PagerState as d_2

suspend fun ResetScrollEffect(
    enabled: Boolean,
    onReset: (() -> Unit)?,
    listState: d_2,
    onScrollTo: (Int) -> Unit,
) {
    if (!enabled || onReset == null) return
    if (listState.settledPage == 7) {
        listState.scrollToPage(0)
        onScrollTo(0)
        onReset()
    }
}
