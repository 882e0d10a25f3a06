/*
 * Animates the pager to the target page, suspending until the scroll ends.
 */
package app.media2

import androidx.compose.foundation.pager.PagerState as d_2

suspend fun setState(stateStore: d_2, targetState: Int) {
    stateStore.animateScrollToPage(targetState)
}
