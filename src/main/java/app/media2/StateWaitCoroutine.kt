package app.media2

import androidx.compose.foundation.pager.PagerState as d_2

/**
 * onDone always runs, whether or not the store was in state 7.
 */
suspend fun waitForState(stateStore: d_2, onResult: (Int) -> Unit, onDone: () -> Unit) {
    val current = stateStore.currentPage
    // Only a store in state 7 is moved back to 0 before the callbacks run.
    if (current != 7) {
        onDone()
        return
    }
    stateStore.scrollToPage(0)
    onResult(0)
    onDone()
}
